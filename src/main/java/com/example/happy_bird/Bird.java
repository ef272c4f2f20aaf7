package com.example.happy_bird;

import java.awt.Graphics2D;
import java.awt.image.ImageObserver;

//Diese Klasse soll den Spieler (den Vogel) darstellen
public class Bird extends SpielObjekt {

    private double geschwindigkeit = 0;

    public Bird(int xWert, int yWert) {
        super(xWert, yWert);
    }

    //der Vogel fällt, mit jedem Schritt schneller
    @Override
    public void tick() {
        // Screen y grows downward. After flap's -7, the bird rises for 14 ticks before falling
        // again.
        geschwindigkeit += 0.5;
        yWert += geschwindigkeit;
    }

    //Flügelschlag: Stoß nach oben
    public void flap() {
        geschwindigkeit = -7;
    }

    @Override
    public void render(Graphics2D g, ImageObserver obs) {

    }
}
