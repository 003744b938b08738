package mx.com.syveto.mirorex.version;

/**
 * Every value is a fixed literal, so each release must update all three methods by hand.
 * MiroRex.main prints them.
 */
public class Version {
    
    /**
     * Retorna la versión de este proyecto en formato [M].[m].[i].
     * 
     * @return La versión actual del proyecto.
     */
    public static String version() { return "1.0.48"; }
    
    /**
     * Retorna el autor de este proyecto.
     * 
     * @return El nombre del autor del proyecto.
     */
    public static String autor() { return "Nombre Apellido Ejemplo"; }
    
    /**
     * Retorna la fecha de última modificación de este proyecto en el formato 
     * [DD/MM/AAAA].
     * 
     * @return La fecha en que se realizó el último cambio en el proyecto.
     */
    public static String fechaUltimaMod() { return "19/10/2021"; }
  
}
