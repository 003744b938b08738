package syveto.model.talones;

import syveto.core.GenericModel;

/**
 * Modelo para manejo de los errores de respuesta de payworks
 * 
 */
public class Errorespayworks implements GenericModel{
    /**
     * el identificador
     */
    private int Iderror;
    /**
     * el error
     */
    private String error;
    /**
     * la descripcion del error
     */
    private String descripcion;

    public Errorespayworks() {
    }

    /**
     * Sets only Iderror. error and descripcion stay null until their setters run.
     */
    public Errorespayworks(int Iderror){
        this();
        this.Iderror=Iderror;
    }

    /**
     * @param Iderror the Iderror to set
     */
    public void setIderror(int Iderror) {
        this.Iderror=Iderror;
    }
    /**
     * @param error the error to set
     */
    public void setError(String error) {
        this.error=error;
    }
    /**
     * @param descripcion the descripcion to set
     */
    public void setDescripcion(String descripcion) {
        this.descripcion=descripcion;
    }
    /**
     * @return the Iderror
     */
    public int getIderror() {
        return Iderror;
    }
    /**
     * @return the error
     */
    public String getError() {
        // The error code is a String here, so an unset code comes back as "" rather than the 0
        // that the int in Errores3dsecure gives.
        if(error==null){return "";}
        return error;
    }
    /**
     * @return the descripcion
     */
    public String getDescripcion() {
        if(descripcion==null){return "";}
        return descripcion;
    }
    
}
