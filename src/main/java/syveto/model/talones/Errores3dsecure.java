package syveto.model.talones;

import syveto.core.GenericModel;

/**
 * Modelo para manejo de los errores de respuesta de 3dsecure
 * 
 */
public class Errores3dsecure implements GenericModel{
    /**
     * el identificador
     */
    private int Iderror;
    /**
     * el error
     */
    private int error;
    /**
     * la descripcion del error
     */
    private String descripcion;

    public Errores3dsecure() {
    }

    /**
     * Sets only Iderror. error stays 0, and descripcion stays null, which getDescripcion turns
     * into "".
     */
    public Errores3dsecure(int Iderror){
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
    public void setError(int error) {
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
    public int getError() {
        // The error code is an int here, unlike the String error in Errorespayworks, so values do
        // not carry over between the two models as is.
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
