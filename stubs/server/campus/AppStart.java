/*
 * The start command (see README): starts the campus stand-ins and the app under Robolectric, its Android
 * host here, carries out the user's steps (-Dsteps), prints the texts on the screen after each, and writes
 * a PNG of the screen (-Dshot, default target/screen.png).
 * Steps, separated by ";": login NAME PASSWORD | type ID TEXT | tap TEXT (also a map marker's title) | tap TEXT in
 * NEARTEXT (the view showing TEXT nearest to the one showing NEARTEXT: in its list row, its bar) | choose ID TEXT |
 * at LAT LNG (the phone's GPS position) | file PATH TEXT (a file on the phone's storage) | start (the app again, as
 * after closing it; the stand-ins keep their data) | back | shot FILE
 */
package campus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void run() throws Exception {
        Phone phone = Phone.start();
        print("start", phone);
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] words = step.trim().split("\\s+", 3);
            switch (words[0]) {
                case "":
                    continue;
                case "start":
                    phone = Phone.start();
                    break;
                case "login":
                    phone.login(words[1], words[2]);
                    break;
                case "type":
                    phone.type(words[1], words.length > 2 ? words[2] : "");
                    break;
                case "tap":
                    String[] target = step.trim().substring(4).trim().split(" in ", 2);
                    if (target.length == 2) {
                        phone.tap(target[0], target[1]);
                    } else {
                        phone.tap(target[0]);
                    }
                    break;
                case "choose":
                    phone.choose(words[1], words[2]);
                    break;
                case "at":
                    phone.at(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                    break;
                case "back":
                    phone.back();
                    break;
                case "file":
                    phone.file(words[1], words[2]);
                    break;
                case "shot":
                    phone.shot(new File(words[1]));
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + step);
            }
            print(step.trim(), phone);
        }
        File shot = new File(System.getProperty("shot", "target/screen.png"));
        phone.shot(shot);
        System.out.println("screen written to " + shot.getAbsolutePath());
    }

    private static int toasts;

    private static void print(String step, Phone phone) {
        System.out.println("== " + step + " -> " + phone.top().getClass().getSimpleName());
        for (String text : phone.texts()) {
            System.out.println("   " + text);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   (toast) " + phone.toast());
        }
        for (android.content.Intent intent : phone.outside) {
            System.out.println("   (started outside the app) " + intent.toUri(0));
        }
    }
}
