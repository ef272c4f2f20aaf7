/*
 * Models a pipe obstacle whose image is loaded from the classpath resource pics/PipeUnten.png.
 * Each tick moves it 3 pixels left and wraps it back to x = 800. Its size, collision rectangle and
 * BufferedImage copy are all read from the current image, so they follow any scalePipe call.
 */
package com.example.happy_bird;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

public class Pipe extends SpielObjekt{

    private Image lowerPipe;

    public Pipe(int x, int y){
        super(x,y);

        lowerPipe = Toolkit.getDefaultToolkit().getImage(getClass().getResource("pics/PipeUnten.png"));
    }

    public void scalePipe(int x, int y){
        // Replaces the stored image, so later width, height, rectangle and getBI results use the
        // scaled size.
        lowerPipe = lowerPipe.getScaledInstance(x,y, Image.SCALE_SMOOTH);
    }

    public Image getPipe(){
        return lowerPipe;
    }

    public int getWidth(){
        return lowerPipe.getWidth(null);
    }

    public int getHeight(){
        return lowerPipe.getHeight(null);
    }

    public void setX(int x){
        xWert = x;
    }

    public int getX(){
        return xWert;
    }

    public void setY(int y){
        yWert = y;
    }

    public int getY(){
        return yWert;
    }

    //die Pipe fliegt nach links und kommt rechts wieder, sobald sie das Fenster links verlassen hat
    @Override
    public void tick() {
        xWert -= 3;
        // Starting at 800, x reaches -85 after 295 ticks and -88 after 296, which is the first
        // value below -86 and triggers the reset.
        if (xWert < -86) {
            xWert = 800;
        }
    }

    @Override
    public void render(Graphics2D g2d, ImageObserver imgObs) {

    }

    public Rectangle getRectangle() {
        return new Rectangle(this.xWert, this.yWert, lowerPipe.getWidth(null), lowerPipe.getHeight(null));
    }

    public BufferedImage getBI() {
        // TYPE_INT_ARGB keeps the image's alpha channel in the copy.
        BufferedImage img = new BufferedImage(lowerPipe.getWidth(null), lowerPipe.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        Graphics g = img.getGraphics();
        g.drawImage(lowerPipe, 0, 0, null);
        g.dispose();
        return img;
    }


}
