package syveto.model.camiones;

import syveto.core.GenericModel;

/**
 * Pairs an idingresounidad with an idrol. The id is a long, the same type Ingresounidades uses for
 * it.
 */
public class Ingresounidadesrol implements GenericModel {
 

    private long idingresounidad;
    private int idrol;
    private String tabla;
    
    public Ingresounidadesrol()
    {
    }
    
    /**
     * Stores tabla exactly as passed, null included.
     */
    public Ingresounidadesrol(long idingresounidad, int idrol, String tabla)
    {
        this();
        this.idingresounidad = idingresounidad;
        this.idrol = idrol;
        this.tabla = tabla;
    }
    /**
     * @param idingresounidad the idingresounidad to set
     */
    public void setIdingresounidad(long idingresounidad)
    {
        this.idingresounidad = idingresounidad;
    }
    
    /**
     * @param idrol the idrol to set
     */
    public void setIdrol(int idrol)
    {
        this.idrol = idrol;
    }
    
    /**
     * @param tabla the tabla to set
     */
    public void setTabla(String tabla)
    {
        this.tabla = tabla;
    }
    
    
    /**
     * @return the idingresounidad
     */
    public long getIdingresounidad()
    {
        return idingresounidad;
    }
    
    /**
     * @return the idrol
     */
    public int getIdrol()
    {
        return idrol;
    }
    
    /**
     * @return the tabla
     */
    public String getTabla()
    {
        // Null is reported as "". The field may still hold null.
        if( this.tabla == null )
            return "";
        return tabla;
    }
}
