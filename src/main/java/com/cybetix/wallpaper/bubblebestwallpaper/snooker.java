/*
 * Splits a comma-separated entry into six long fields and two strings, falling back to zeros and
 * empty strings unless the entry is well formed.
 */
package com.cybetix.wallpaper.bubblebestwallpaper;

public class snooker {
    long first ;
    long second ;
    long third ;
    long fourth ;
    long fifth ;
    long sixth ;
    String seventh ;
    String eighth ;

    public snooker(String entry) {
        String[] strings = entry.split(",");

        // Well formed means at least eight fields whose first six parse as longs once spaces are
        // removed; fields past the eighth are ignored. For example, "1, 2, 3, 4, 0, 6, AbC, x y"
        // gives fifth 1, seventh "abc" and eighth "xy".
        if (strings.length > 7) {
            if ( isNumeric(strings[0].replace(" ","")) && isNumeric(strings[1].replace(" ",""))
             && isNumeric(strings[2].replace(" ","")) && isNumeric(strings[3].replace(" ","")) &&
                 isNumeric(strings[4].replace(" ","")) && isNumeric(strings[5].replace(" ",""))
            ){

                first = Long.parseLong(strings[0].replace(" ",""));
                second = Long.parseLong(strings[1].replace(" ",""));
                third = Long.parseLong(strings[2].replace(" ",""));

                fourth = Long.parseLong(strings[3].replace(" ",""));
                fifth  = Long.parseLong(strings[4].replace(" ",""));
                // A parsed fifth below 1 is raised to 1, so only the fallback leaves it 0.
                if( fifth < 1) fifth = 1;
                sixth = Long.parseLong(strings[5].replace(" ",""));

                seventh = strings[6].replace(" ","").toLowerCase();

                eighth = strings[7].replace(" ","");
            }else {
                first = 0;
                second = 0;
                third = 0;

                fourth = 0;
                fifth  = 0;

                sixth = 0;

                seventh = "";

                eighth = "";

            }

        } else {
            first = 0;
            second = 0;
            third = 0;

            fourth = 0;
            fifth  = 0;

            sixth = 0;

            seventh = "";

            eighth = "";

        }

    }

    /**
     * Accepts whatever Long.parseLong accepts: an optional sign followed by digits within the long
     * range. Empty text fails.
     */
    public boolean isNumeric(String strNum) {
        try {
            Long.parseLong(strNum);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
