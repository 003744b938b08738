package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Class: Prevale_proceso
 */
public class Prevale_proceso implements GenericModel {

    /**
     * idVale
     */
    private String idVale;
    
    /**
     * tothem
     */
    private String tothem;
    
    /**
     * fechahora
     */
    private Date fechahora;
    

    
    /**
     * Prevale_proceso Constructor por defecto
     */
    public Prevale_proceso() {
    }


    /**
     * Prevale_proceso Constructor que recibe los valores del primary key
     */
    public Prevale_proceso(String idVale) {
        this();
        // The key is a String. A default-constructed instance has a null key, which getIdVale
        // reports as "".
        this.idVale = idVale;
    }


    /**
     * Metodo que define la propiedad idVale
     */
    public void setIdVale(String idVale) {
        this.idVale = idVale;
    }


    /**
     * Metodo que define la propiedad tothem
     */
    public void setTothem(String tothem) {
        this.tothem = tothem;
    }


    /**
     * Metodo que define la propiedad fechahora
     */
    public void setFechahora(Date fechahora) {
        this.fechahora = fechahora;
    }


    /**
     * Metodo que obtiene la propiedad idVale
     */
    public String getIdVale() {
        // null comes back as "", so a missing key and an empty key look the same to callers.
        if (this.idVale == null) {
            return "";
        };
        return this.idVale;
    }


    /**
     * Metodo que obtiene la propiedad tothem
     */
    public String getTothem() {
        if (this.tothem == null) {
            return "";
        };
        return this.tothem;
    }


    /**
     * Metodo que obtiene la propiedad fechahora
     */
    public Date getFechahora() {
        // This returns the stored Date reference, null until set.
        return this.fechahora;
    }


}
