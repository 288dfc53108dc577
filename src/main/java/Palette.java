/*
 * Builds a 256-entry colour table from three sine waves, one per channel, each with a random
 * period and phase, so each new Palette differs.
 */
import java.awt.Color;
import java.util.Random;

//-----------------------------------------------------------------------------------------------
//  PALETTE CLASS : Simple class that assists with handling colors.
//-----------------------------------------------------------------------------------------------
class Palette  {
    Color palette[];
    final int PALETTE_SIZE=256;
    int redRan1, redRan2, greenRan1, greenRan2, blueRan1,  blueRan2;
    public Palette( ) { 
        Random random=new Random();
        palette=new Color[PALETTE_SIZE];
         
        // These lie in 1..255, so the division below never hits zero; each channel repeats every
        // 2*ran1 entries. The phases lie in 0..255.
        redRan1=random.nextInt( PALETTE_SIZE-1 )+1;
        greenRan1=random.nextInt( PALETTE_SIZE-1 )+1;
        blueRan1=random.nextInt( PALETTE_SIZE-1 )+1;
        redRan2=random.nextInt( PALETTE_SIZE );
        greenRan2=random.nextInt( PALETTE_SIZE );
        blueRan2=random.nextInt( PALETTE_SIZE ); 
        
        for (int i = 0; i < palette.length; i++) {
            // 0.5*sin+0.5 maps -1..1 onto the 0..1 range the float Color constructor takes.
            float red=(float)(0.5 * Math.sin(Math.PI / redRan1 * i - redRan2))+0.5f;
            float green=(float)(0.5 * Math.sin(Math.PI / greenRan1* i - greenRan2))+0.5f;
            float blue=(float)(0.5 * Math.sin(Math.PI / blueRan1 * i - blueRan2))+0.5f;
            palette[i]= new Color( red, green, blue );
        } 
    } 
	/**
	 * Callers must pass an index from 0 to 255.
	 */
	public Color getColor( int i ) { return palette[i]; }
}
