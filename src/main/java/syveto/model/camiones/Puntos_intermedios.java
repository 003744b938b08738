package syveto.model.camiones;

import syveto.core.GenericModel;

/**
 * Class: Puntos_intermedios
 */
public class Puntos_intermedios implements GenericModel {

    /**
     * idpuntos_intermedios
     */
    private int idpuntos_intermedios;
    
    /**
     * idruta
     */
    private int idruta;
    
    /**
     * idorigen
     */
    private int idorigen;
    
    /**
     * iddestino
     */
    private int iddestino;
    
    /**
     * idpunto_intermedio
     */
    private String idpunto_intermedio;
    
    /**
     * tipo
     */
    private int tipo;
    
    /**
     * kilometros
     */
    private double kilometros;
    
    /**
     * prioridad
     */
    private int prioridad;
    
    /**
     * estatus
     */
    private int estatus;
    
    /**
     * es_punto_logistico
     */
    private int es_punto_logistico;
    

    
    /**
     * Puntos_intermedios Constructor por defecto
     */
    public Puntos_intermedios() {
    }


    /**
     * Puntos_intermedios Constructor que recibe los valores del primary key
     */
    public Puntos_intermedios(int idpuntos_intermedios) {
        this();
        // Only the key is set. idruta, idorigen and iddestino stay 0 until assigned.
        this.idpuntos_intermedios = idpuntos_intermedios;
    }


    /**
     * Metodo que define la propiedad idpuntos_intermedios
     */
    public void setIdpuntos_intermedios(int idpuntos_intermedios) {
        this.idpuntos_intermedios = idpuntos_intermedios;
    }


    /**
     * Metodo que define la propiedad idruta
     */
    public void setIdruta(int idruta) {
        this.idruta = idruta;
    }


    /**
     * Metodo que define la propiedad idorigen
     */
    public void setIdorigen(int idorigen) {
        this.idorigen = idorigen;
    }


    /**
     * Metodo que define la propiedad iddestino
     */
    public void setIddestino(int iddestino) {
        this.iddestino = iddestino;
    }


    /**
     * Metodo que define la propiedad idpunto_intermedio
     */
    public void setIdpunto_intermedio(String idpunto_intermedio) {
        // Unlike idorigen and iddestino, which are int, this identifier is a String. A null value
        // reads back as "".
        this.idpunto_intermedio = idpunto_intermedio;
    }


    /**
     * Metodo que define la propiedad tipo
     */
    public void setTipo(int tipo) {
        this.tipo = tipo;
    }


    /**
     * Metodo que define la propiedad kilometros
     */
    public void setKilometros(double kilometros) {
        // kilometros is a double, so summed distances can carry rounding error, for example 0.1 +
        // 0.2 = 0.30000000000000004.
        this.kilometros = kilometros;
    }


    /**
     * Metodo que define la propiedad prioridad
     */
    public void setPrioridad(int prioridad) {
        // prioridad is an int here. In Prioridad_gasolineras the same-named field is a String.
        this.prioridad = prioridad;
    }


    /**
     * Metodo que define la propiedad estatus
     */
    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }


    /**
     * Metodo que define la propiedad es_punto_logistico
     */
    public void setEs_punto_logistico(int es_punto_logistico) {
        // es_punto_logistico is an int, not a boolean, and any value is stored as given, with no
        // check that it is 0 or 1.
        this.es_punto_logistico = es_punto_logistico;
    }


    /**
     * Metodo que obtiene la propiedad idpuntos_intermedios
     */
    public int getIdpuntos_intermedios() {
        return this.idpuntos_intermedios;
    }


    /**
     * Metodo que obtiene la propiedad idruta
     */
    public int getIdruta() {
        return this.idruta;
    }


    /**
     * Metodo que obtiene la propiedad idorigen
     */
    public int getIdorigen() {
        return this.idorigen;
    }


    /**
     * Metodo que obtiene la propiedad iddestino
     */
    public int getIddestino() {
        return this.iddestino;
    }


    /**
     * Metodo que obtiene la propiedad idpunto_intermedio
     */
    public String getIdpunto_intermedio() {
        // null comes back as "", so callers never receive a null identifier.
        if (this.idpunto_intermedio == null) {
            return "";
        };
        return this.idpunto_intermedio;
    }


    /**
     * Metodo que obtiene la propiedad tipo
     */
    public int getTipo() {
        return this.tipo;
    }


    /**
     * Metodo que obtiene la propiedad kilometros
     */
    public double getKilometros() {
        return this.kilometros;
    }


    /**
     * Metodo que obtiene la propiedad prioridad
     */
    public int getPrioridad() {
        return this.prioridad;
    }


    /**
     * Metodo que obtiene la propiedad estatus
     */
    public int getEstatus() {
        return this.estatus;
    }


    /**
     * Metodo que obtiene la propiedad es_punto_logistico
     */
    public int getEs_punto_logistico() {
        return this.es_punto_logistico;
    }


}
