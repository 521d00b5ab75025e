package cytavex;

// One square of the game grid; PacFile saves and loads grids of them.
public class PacCell implements java.io.Serializable
{
}
