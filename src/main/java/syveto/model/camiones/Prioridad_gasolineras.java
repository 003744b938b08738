package syveto.model.camiones;

import syveto.core.GenericModel;

/**
 * Class: Prioridad_gasolineras
 */
public class Prioridad_gasolineras implements GenericModel {

    /**
     * idprioridad_gasolineras
     */
    private int idprioridad_gasolineras;
    
    /**
     * idgasolinera
     */
    private int idgasolinera;
    
    /**
     * idoficina
     */
    private String idoficina;
    
    /**
     * prioridad
     */
    private String prioridad;
    

    
    /**
     * Prioridad_gasolineras Constructor por defecto
     */
    public Prioridad_gasolineras() {
    }


    /**
     * Prioridad_gasolineras Constructor que recibe los valores del primary key
     */
    public Prioridad_gasolineras(int idprioridad_gasolineras) {
        this();
        // Only the id is set; idoficina and prioridad stay null and read back as "".
        this.idprioridad_gasolineras = idprioridad_gasolineras;
    }


    /**
     * Metodo que define la propiedad idprioridad_gasolineras
     */
    public void setIdprioridad_gasolineras(int idprioridad_gasolineras) {
        this.idprioridad_gasolineras = idprioridad_gasolineras;
    }


    /**
     * Metodo que define la propiedad idgasolinera
     */
    public void setIdgasolinera(int idgasolinera) {
        this.idgasolinera = idgasolinera;
    }


    /**
     * Metodo que define la propiedad idoficina
     */
    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }


    /**
     * Metodo que define la propiedad prioridad
     */
    public void setPrioridad(String prioridad) {
        // prioridad is a String, so any sort by it is alphabetical. For example, "10" sorts before
        // "9"; compare numerically only after parsing.
        this.prioridad = prioridad;
    }


    /**
     * Metodo que obtiene la propiedad idprioridad_gasolineras
     */
    public int getIdprioridad_gasolineras() {
        return this.idprioridad_gasolineras;
    }


    /**
     * Metodo que obtiene la propiedad idgasolinera
     */
    public int getIdgasolinera() {
        return this.idgasolinera;
    }


    /**
     * Metodo que obtiene la propiedad idoficina
     */
    public String getIdoficina() {
        if (this.idoficina == null) {
            return "";
        };
        return this.idoficina;
    }


    /**
     * Metodo que obtiene la propiedad prioridad
     */
    public String getPrioridad() {
        // An unset priority comes back as "", which sorts before any non-empty value.
        if (this.prioridad == null) {
            return "";
        };
        return this.prioridad;
    }


}
