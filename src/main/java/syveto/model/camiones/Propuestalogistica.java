package syveto.model.camiones;

import syveto.core.GenericModel;

/**
 * Class: Propuestalogistica
 */
public class Propuestalogistica implements GenericModel {

    /**
     * idBitacora
     */
    private long idbitacora;
    
    /**
     * venta
     */
    private double venta;
    
    /**
     * objetivo
     */
    private String objetivo;
    
    /**
     * beneficios
     */
    private String beneficios;
    
    /**
     * estatus
     */
    private int estatus;
    
    /**
     * observacion
     */
    private String observacion;
    

    
    /**
     * Propuestalogistica Constructor por defecto
     */
    public Propuestalogistica() {
    }


    /**
     * Propuestalogistica Constructor que recibe los valores del primary key
     */
    public Propuestalogistica(long idbitacora) {
        this();
        // The key is a long. All other fields keep their defaults: 0, 0.0 or null.
        this.idbitacora = idbitacora;
    }


    /**
     * Metodo que define la propiedad idBitacora
     */
    public void setIdbitacora(long idbitacora) {
        this.idbitacora = idbitacora;
    }


    /**
     * Metodo que define la propiedad venta
     */
    public void setVenta(double venta) {
        // venta is a double, so values such as 0.1 + 0.2 show up as 0.30000000000000004. Round
        // before display or comparison.
        this.venta = venta;
    }


    /**
     * Metodo que define la propiedad objetivo
     */
    public void setObjetivo(String objetivo) {
        this.objetivo = objetivo;
    }


    /**
     * Metodo que define la propiedad beneficios
     */
    public void setBeneficios(String beneficios) {
        this.beneficios = beneficios;
    }


    /**
     * Metodo que define la propiedad estatus
     */
    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }


    /**
     * Metodo que define la propiedad observacion
     */
    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }


    /**
     * Metodo que obtiene la propiedad idBitacora
     */
    public long getIdbitacora() {
        return this.idbitacora;
    }


    /**
     * Metodo que obtiene la propiedad venta
     */
    public double getVenta() {
        return this.venta;
    }


    /**
     * Metodo que obtiene la propiedad objetivo
     */
    public String getObjetivo() {
        // objetivo, beneficios and observacion all return "" for null. An unset text field is
        // therefore indistinguishable from an empty one.
        if (this.objetivo == null) {
            return "";
        };
        return this.objetivo;
    }


    /**
     * Metodo que obtiene la propiedad beneficios
     */
    public String getBeneficios() {
        if (this.beneficios == null) {
            return "";
        };
        return this.beneficios;
    }


    /**
     * Metodo que obtiene la propiedad estatus
     */
    public int getEstatus() {
        return this.estatus;
    }


    /**
     * Metodo que obtiene la propiedad observacion
     */
    public String getObservacion() {
        if (this.observacion == null) {
            return "";
        };
        return this.observacion;
    }


}
