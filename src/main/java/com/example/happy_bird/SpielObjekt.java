package com.example.happy_bird;

import java.awt.Graphics2D;
import java.awt.image.ImageObserver;

//Oberklasse der Objekte im Spiel (Vogel und Pipes): hält ihre Position
public abstract class SpielObjekt {

    protected int xWert;
    protected int yWert;

    /**
     * Sets the start position that tick() then moves step by step.
     */
    public SpielObjekt(int xWert, int yWert) {
        this.xWert = xWert;
        this.yWert = yWert;
    }

    //bewegt das Objekt um einen Schritt
    public abstract void tick();

    /**
     * obs is handed on for image drawing.
     */
    public abstract void render(Graphics2D g, ImageObserver obs);
}
