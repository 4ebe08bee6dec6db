// Stand-in for a renamed library internal (one part of a three-part holder, TaskHolder kind 9).
package parts;

public class Part {
}
