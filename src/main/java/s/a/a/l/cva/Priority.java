/*
 * The two ways vaccinations can be grouped: by month or by pathology.
 */
package s.a.a.l.cva;

public enum Priority
{
    PRIORITY_MONTH,     // 0
    PRIORITY_PATHOLOGY; // 1
}
