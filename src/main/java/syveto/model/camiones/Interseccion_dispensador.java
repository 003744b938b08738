package syveto.model.camiones;

import syveto.core.GenericModel;

/**
 * Every field is an int, so no getter here needs a null guard. Unset fields read 0.
 */
public class Interseccion_dispensador implements GenericModel {
 
    private int idinterseccion;
    private int idoficinaorigen;
    private int idgasolinera;
    /**
     * The four ids are stored independently. Nothing here checks that they refer to existing
     * records.
     */
    private int idoficinadiselera;
    
    public Interseccion_dispensador()
    {
    }
    
    /**
     * Sets only idinterseccion. The three other ids read 0 until they are assigned.
     */
    public Interseccion_dispensador(int idinterseccion)
    {
        this();
        this.idinterseccion = idinterseccion;
    }
    /**
     * @param idinterseccion the idinterseccion to set
     */
    public void setIdinterseccion(int idinterseccion)
    {
        this.idinterseccion = idinterseccion;
    }
    
    /**
     * @param idoficinaorigen the idoficinaorigen to set
     */
    public void setIdoficinaorigen(int idoficinaorigen)
    {
        this.idoficinaorigen = idoficinaorigen;
    }
    
    /**
     * @param idgasolinera the idgasolinera to set
     */
    public void setIdgasolinera(int idgasolinera)
    {
        this.idgasolinera = idgasolinera;
    }
    
    /**
     * @param idoficinadiselera the idoficinadiselera to set
     */
    public void setIdoficinadiselera(int idoficinadiselera)
    {
        this.idoficinadiselera = idoficinadiselera;
    }
    
    
    /**
     * @return the idinterseccion
     */
    public int getIdinterseccion()
    {
        return idinterseccion;
    }
    
    /**
     * @return the idoficinaorigen
     */
    public int getIdoficinaorigen()
    {
        return idoficinaorigen;
    }
    
    /**
     * @return the idgasolinera
     */
    public int getIdgasolinera()
    {
        return idgasolinera;
    }
    
    /**
     * @return the idoficinadiselera
     */
    public int getIdoficinadiselera()
    {
        return idoficinadiselera;
    }
}
