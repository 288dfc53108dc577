/*
 * Displays the current fractal as an image and turns mouse and key input into changes of that
 * fractal's view. Each handler first changes the shared fractal, palette, invert flag or zoom
 * counters and then calls repaint, so paintComponent asks the fractal for a freshly computed
 * image. Orbit traces are drawn straight onto the screen in XOR mode outside the paint cycle, with
 * lastList remembering the last trace so it can be erased. The capture methods render a larger
 * image to a JPG named by set and zoomLevel, then put the fractal's on-screen state back.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

class Content extends JPanel 
    implements MouseListener, MouseMotionListener, KeyListener {
        
        /**
         * Pixel size of the view, passed to every fractal this panel creates so image size and
         * coordinate mapping agree.
         */
        int width, height;
        /**
         * zoomFactor divides the domain on each zoom step; with factorIncrease at 1 the multiply
         * and divide leave it at 3, so each step in turns a domain of 3.0 into 1.0.
         */
        int zoomFactor=3;
        int factorIncrease=1;
        /**
         * zoomLevel only counts steps; it ends up in capture file names and is not read by the
         * fractal.
         */
        int zoomLevel=1;
        
        /**
         * Screen points of the orbit trace currently drawn in XOR mode, or null when nothing needs
         * erasing.
         */
        ArrayList<Point> lastList;
        ArrayList<Point> currentList;
        
        /**
         * Palette and invert are also held here so a newly created fractal (reset or set switch)
         * inherits them.
         */
        Palette palette;
        Fractal fractal;
        JFrame frame;
        boolean invert=false;
        boolean orbits=false;
      
    /**
     * Listeners are attached to the panel itself, and setFocusable lets it receive key events. The
     * first view is a Mandelbrot set centred on (-0.75, 0) with the default domain of 3.0.
     */
    public Content( int w, int h,JFrame f ) {
        frame=f;
        width=w; height=h;
        palette=new Palette();
        
        addMouseListener( this );
        addMouseMotionListener( this );
        addKeyListener( this );
        setFocusable( true );
        
        System.out.println( "--- Fractal Explorer ---" );       
        fractal=new MandelbrotSet( width, height, -0.75, 0.0, palette, invert ); 
    } 
    public void paintComponent( Graphics g ) {
        super.paintComponent(g);
        
        // Requesting focus on each paint keeps key events coming to this panel.
        requestFocus();
        // The new image covers any orbit lines, so none are left for the next trace to erase.
        lastList=null;
        // getImage recomputes every pixel on each call, so every repaint costs a full render.
        g.drawImage( fractal.getImage(), 0, 0, this );       
    }
    //---------------------------------------------------------------------------
    //  MOUSE CONTROL
    //
    //---------------------------------------------------------------------------    
    public void mouseClicked( MouseEvent m ) {
        // Left click zooms in by zoomFactor, and the clicked point becomes the new centre.
        if( m.getButton()==MouseEvent.BUTTON1 ) {
              lastList=null;
          zoomFactor*=factorIncrease;
          zoomLevel++;
          fractal.setBounds( m.getX(), m.getY(), zoomFactor ); 
        } else if( m.getButton()==MouseEvent.BUTTON2 ) {            
          // Middle click divides by 1/zoomFactor, which multiplies the domain, e.g. 1.0 back to
          // 3.0, centred on the click.
          System.out.println( "BUTTON2 Clicked" ); 
          fractal.setBounds( m.getX(), m.getY(), 1.0/zoomFactor );
          zoomLevel--;
          zoomFactor/=factorIncrease;
        } else if( m.getButton()==MouseEvent.BUTTON3 ) { 
            // Right click: the point is converted before the fractal is replaced; it becomes the
            // Julia constant when leaving the Mandelbrot set, or the new Mandelbrot centre when
            // leaving a Julia set, and the new fractal starts at domain 3.0.
            double cx=fractal.calcHorz( m.getX());
            double cy=fractal.calcVert( m.getY() );
            if( fractal.getClassName().equalsIgnoreCase( "MandelbrotSet" ) ) {
                System.out.println( "Switching to Julia Set at ("+cx+", "+cy+")." );
                fractal=new JuliaSet( width, height, cx, cy, palette, invert );                
            } else if( fractal.getClassName().equalsIgnoreCase( "JuliaSet") ) {
                System.out.println( "Switching to Mandelbrot Set." );
                fractal=new MandelbrotSet( width, height, cx, cy, palette, invert );                
            }
        }
        repaint();
    }    
    public void mouseEntered( MouseEvent m ) {}  
    public void mouseExited( MouseEvent m ) {}
    public void mouseReleased( MouseEvent m ) {}
    public void mousePressed( MouseEvent m ) {}
    public void mouseDragged( MouseEvent m ) {}
    /**
     * Puts the plane coordinate under the cursor in the window title; pixel (300,300) in the
     * starting view gives "(300,300) =-0.75000000+0.00000000i." followed by the settings.
     */
    public void mouseMoved( MouseEvent m ) {
        double a=fractal.calcHorz( m.getX());
        double b=fractal.calcVert( m.getY() );
        String aStr=String.format( "%8.8f", a );
        String bStr=String.format( "%8.8f", b );
        // Negative values already carry a minus sign from the format, so zero and positive ones
        // need a plus.
        if( b>=0.0 ) { bStr="+"+bStr; }
        String title="("+m.getX()+","+m.getY()+") ="+aStr+bStr+"i.";
        title+=" Bailout:"+fractal.getMaxIterations();
        title+=" Invert:"+(invert?"On":"Off");
        title+=". Orbits:"+(orbits?"On":"Off");
        
        frame.setTitle( title );  
        
        // While orbits are on, every mouse move redraws the trace, each call erasing the previous
        // one.
        if( orbits ) {
          drawOrbits( m.getX(), m.getY() );
        }
    } 
    /**
     * Draws on the component's live Graphics rather than through paint. In XOR mode with green,
     * drawing a line twice restores the pixels underneath, so replaying lastList erases the old
     * trace first. Consecutive points are joined, so n points give n-1 segments.
     */
    private void drawOrbits( int col,  int row ) {
        Graphics g2 = getGraphics();
        
        g2.setXORMode( Color.GREEN );
        if( lastList!=null ) {
           for( int i=0; i<lastList.size()-1; i++ ) {
              int colA=lastList.get(i).x;
              int rowA=lastList.get(i).y; 
              
              int colB=lastList.get(i+1).x;
              int rowB=lastList.get(i+1).y;  
              g2.drawLine(colA,rowA,colB,rowB);
           }
        }
        
        // The fractal's iteration path from the hovered pixel, already mapped back to screen
        // coordinates.
        ArrayList<Point> currentList=fractal.getOrbitList( col, row );
        for( int i=0; i<currentList.size()-1; i++ ) {
           int colA=currentList.get(i).x;
           int rowA=currentList.get(i).y; 

           int colB=currentList.get(i+1).x;
           int rowB=currentList.get(i+1).y;  
           g2.drawLine(colA,rowA,colB,rowB);
        }
       // Keeping this list lets the next call undo exactly these lines; dispose releases the
       // Graphics obtained above.
       lastList=currentList;  
       g2.dispose();
    }
    //---------------------------------------------------------------------------
    //  KEYBOARD CONTROL
    //
    //---------------------------------------------------------------------------      
    public void keyTyped( KeyEvent k ) {}
    public void keyPressed( KeyEvent k ) { 
        int key = k.getKeyCode();
        
        switch( key ) {
            // Enter and Space zoom in on the fractal's TARGET point, not the cursor; TARGET stays
            // (0,0) until a video run sets it.
            case KeyEvent.VK_ENTER:
                System.out.println( "Key press detected, zooming in..." );
                fractal.setBounds(  zoomFactor );
                zoomLevel++;
                zoomFactor*=factorIncrease;
                repaint();
                break;
            // Backspace zooms out around the same TARGET point.
            case KeyEvent.VK_BACK_SPACE:
                System.out.println( "Key press detected, zooming out..." );
                fractal.setBounds( 1.0/zoomFactor ); 
                zoomLevel--;
                zoomFactor/=factorIncrease;
                repaint();
                break;  
            // Minus and Equals change only zoomLevel, shifting the number used in saved file names
            // without moving the view.
            case KeyEvent.VK_MINUS:
                zoomLevel--;
                System.out.println( "Zoom Level: "+zoomLevel );
                break; 
            case KeyEvent.VK_EQUALS:
                zoomLevel++; 
                System.out.println( "+Zoom Level: "+zoomLevel );     
                break;
            case KeyEvent.VK_SPACE:
                System.out.println( "Key press detected, zooming in..." );
                fractal.setBounds(  zoomFactor );
                zoomLevel++;
                zoomFactor*=factorIncrease;
                repaint();    
                break;   
            case KeyEvent.VK_M:
                repaint();
                break;
            case KeyEvent.VK_J:
                repaint();
                break;     
            case KeyEvent.VK_O:
                // Turning orbits off drops lastList so the old trace is not XOR-drawn again; the
                // repaint covers it.
                if( orbits ) { lastList=null; }
                orbits=!orbits;                
                repaint();
                break;
            case KeyEvent.VK_P:
                // A fresh Palette has new random wave parameters; the fractal gets it for the next
                // render, and later fractals take it from this field.
                palette=new Palette();
                fractal.setPalette( palette );
                repaint();
                break;
            // S and Escape both write a large JPG; Escape also repaints afterwards.
            case KeyEvent.VK_S:
                savePhotoImage();
                break; 
            case KeyEvent.VK_ESCAPE:
                screenCapture();
                break;  
            case KeyEvent.VK_V:
                System.out.println( "Key Pressed: V" );
                System.out.println( "Making Video..." );
                generateFrames();
                break;  
            case KeyEvent.VK_I:
                invert=!invert;
                fractal.setInvert( invert );
                repaint();
                break;
            case KeyEvent.VK_H:
                 // Takes effect on the next render.
                 fractal.setMAX_ITERATE( fractal.getMAX_ITERATE() * 2 );
                 System.out.println( fractal.getMAX_ITERATE() );
                 break;
            case KeyEvent.VK_R:
                 // Resets to the starting Mandelbrot view, keeping palette and invert; zoomFactor
                 // and zoomLevel are not reset.
                 fractal=new MandelbrotSet( width, height, -0.75, 0.0, palette, invert );                
                 repaint(); 
                 break;
        }
    }   
    public void keyReleased( KeyEvent k ) {} 
    
    /**
     * Renders a ten-frame zoom: each pass draws, writes a capture, then advances the fractal one
     * step. Raising zoomLevel per frame gives each file a distinct name.
     */
    public void generateFrames() {
        int frames=10;
        Graphics g=getGraphics();
        // Start and end points are equal, so the centre stays fixed and only the zoom changes.
        fractal.setVideoProperties(  0.36636298342276435, 0.5915337732614452,
                                     0.36636298342276435, 0.5915337732614452, frames, true );
        for( int f=0;f<frames;f++ ) {
          drawMandelbrot( g ); 
          screenCapture();
          fractal.nextFrame( f );   
          zoomLevel++;
        }
    } 
    public void drawMandelbrot( Graphics g ) {
        for( int c=0;c<1;c++ ) {
            for( int r=0;r<2;r++ ) {
                fractal.setValues( c, r ); 
                if( fractal.isPartOfSet() ) {
                    g.setColor( Color.BLACK );
                } else {
                    // Points outside the set take a palette colour; the modulo keeps the index
                    // within 0 to 255.
                    g.setColor( palette.getColor( fractal.iteration()%palette.PALETTE_SIZE) );
                }
                g.drawLine( c,r,c,r );
            }
        } 
    } 
    /**
     * Renders at 3000x2400 into a JPG such as mandelbrotset_1.jpg, replacing any file of that
     * name. Centre and domain are kept but range is recomputed from the new size, so domain 3.0
     * gives a vertical span of 3.0*2400/3000 = 2.4.
     */
    public void screenCapture() {
        try {
            File file=new File( fractal.getClassName().toLowerCase()+"_"+zoomLevel+".jpg");
            State preserveState=fractal.getState();
            System.out.printf( "Center: (x,y)=(%6.4f,%6.4f)\n", preserveState.center.x, preserveState.center.y );
            State photoState=new State( new Point( 3000, 2400 ), 
                                        new Point2D.Double(preserveState.center.x,preserveState.center.y), preserveState.domain, palette, invert);
            fractal.setState(photoState);
            try {
                ImageIO.write(fractal.getImage(), "jpg", file);
            } finally {
                // Restores the on-screen size and bounds even when writing fails; the outer catch
                // then prints the exception.
                fractal.setState( preserveState );
            }
            repaint();
        } catch(Exception e ) { 
          System.out.println("Exception found: "+e);
        }
    } 
    /**
     * Same export as screenCapture, without the repaint afterward.
     */
    public void savePhotoImage() {
        try {
            File file=new File( fractal.getClassName().toLowerCase()+"_"+zoomLevel+".jpg");
            State preserveState=fractal.getState();
            System.out.printf( "Center: (x,y)=(%6.4f,%6.4f)\n", preserveState.center.x, preserveState.center.y );
            State photoState=new State( new Point( 3000, 2400 ), 
                                        new Point2D.Double(preserveState.center.x,preserveState.center.y), preserveState.domain, palette, invert);
            fractal.setState(photoState);
            try {
                ImageIO.write(fractal.getImage(), "jpg", file);
            } finally {
                fractal.setState( preserveState );
            }
        } catch(Exception e ) { 
          System.out.println("Exception found: "+e);
        }
    }     
}
