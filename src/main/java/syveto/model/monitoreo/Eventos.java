package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Plain data holder with no checks, so any value a setter receives is kept as is. Unset int fields
 * read as 0.
 */
public class Eventos implements GenericModel {

    
    //Atributos de la clase
    private int idevento;
    private String nombre;
    private Date fechahoramod;
    private int estatus;
    private int idpersonal;


    //Constructores de la clase

    /**
     * Constructor sin argumentos
     */

    public Eventos() {

    }


    /**
     * Constructor con argumentos
     * @param idevento 
     */

    public Eventos(int idevento) {
        this();
        this.idevento = idevento;
    }

    
    //setters y getters
    /**
     * @param IdEvento
     */
    public void setIdevento(int IdEvento) {
        this.idevento = IdEvento;
    }

    /**
     * @param Nombre
     */
    public void setNombre(String Nombre) {
        this.nombre = Nombre;
    }

    /**
     * @param FechaHoraMod
     */
    public void setFechahoramod(Date FechaHoraMod) {
        this.fechahoramod = FechaHoraMod;
    }

    /**
     * @param Estatus
     */
    public void setEstatus(int Estatus) {
        this.estatus = Estatus;
    }

    /**
     * @param IdPersonal
     */
    public void setIdpersonal(int IdPersonal) {
        this.idpersonal = IdPersonal;
    }
    

    /**
     * 
     * @return IdEvento
     */
    public int getIdevento() {
        return this.idevento;
    }

    
     /**
     * @return Nombre
     */
    public String getNombre() {
        // A null name comes back as "", so callers cannot tell an unset name from an empty one.
        if (this.nombre == null) {
            return "";
        }
        return this.nombre;
    }

    /**
     * @return FechaHoraMod
     */
    public Date getFechahoramod() {
        // Returns the stored Date itself, or null if never set, so changing the returned object
        // changes this model.
        return this.fechahoramod;
    }

    /**
     * @return Estatus
     */
    public int getEstatus() {
        return this.estatus;
    }

    /**
     * @return IdPersonal
     */
    public int getIdpersonal() {
        return this.idpersonal;
    }

}
