/*
 * Starts the program on the Swing event thread, where it builds MainView, centers it on the
 * screen, shows it and gives it focus.
 */
package translator;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.SwingUtilities;

/**
 * The Class Main.
 */
public class Main {
	  
  /**
   * The main method.
   * 
   * @param args the arguments
   */
  public static void main(String[] args) {
    // Queued so the window is built on the event dispatch thread.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        launchApp();
      }
    });
  }

  /**
   * Launch app.
   */
  private static void launchApp() {
    MainView mainView = null;
    try {
      mainView = new MainView(null);
    } catch (Exception ex) {
      System.out.println(ex.getLocalizedMessage());
    }

    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    Rectangle bounds = mainView.getBounds();
    // Centering example: a screen 1920 wide and a window 800 wide give x = 560.
    mainView.setLocation((dim.width - bounds.width) / 2,
        (dim.height - bounds.height) / 2);

    mainView.setVisible(true);
    mainView.requestFocus();
  }
}
