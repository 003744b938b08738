/*
 * Mutable bean for one row keyed by three ints: idsubclasificacion, idmotivo and idtiporeq. Only
 * nombre is text, and its getter turns null into "". The last change is kept in two separate Date
 * fields, fechamod and horamod, with the staff id in idpersonal.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Requerimientossubclasificacion implements GenericModel {
    private int idsubclasificacion;
    private int idmotivo;
    private int idtiporeq;
    /**
     * Stored as a plain int with no conversion to boolean, so any value, not only 0 or 1, passes
     * through unchanged.
     */
    private int esopcional;
    private Date fechamod;
    private Date horamod;
    private int idpersonal;
    private String nombre;
    public Requerimientossubclasificacion(){

    }

    /**
     * Sets only the three key ints; esopcional and idpersonal stay 0, the Dates stay null and
     * getNombre() returns "".
     */
    public Requerimientossubclasificacion(int idsubclasificacion, int idmotivo, int idtiporeq){
        this();
        this.idsubclasificacion = idsubclasificacion;
        this.idmotivo = idmotivo;
        this.idtiporeq = idtiporeq;
    }

    public void setIdsubclasificacion(int idsubclasificacion){
        this.idsubclasificacion = idsubclasificacion;
    }


    public void setIdmotivo(int idmotivo){
        this.idmotivo = idmotivo;
    }


    public void setIdtiporeq(int idtiporeq){
        this.idtiporeq = idtiporeq;
    }


    public void setEsopcional(int esopcional){
        this.esopcional = esopcional;
    }


    public void setFechamod(Date fechamod){
        this.fechamod = fechamod;
    }


    public void setHoramod(Date horamod){
        this.horamod = horamod;
    }


    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }

    public void setNombre(String nombre){
        this.nombre = nombre;
    }


    public int getIdsubclasificacion(){
        return idsubclasificacion;
    }


    public int getIdmotivo(){
        return idmotivo;
    }


    public int getIdtiporeq(){
        return idtiporeq;
    }


    public int getEsopcional(){
        return esopcional;
    }


    public Date getFechamod(){
        return fechamod;
    }


    public Date getHoramod(){
        return horamod;
    }


    public int getIdpersonal(){
        return idpersonal;
    }

    /**
     * Turns null into "", so callers cannot tell an unset name from an empty one.
     */
    public String getNombre(){
        if(nombre == null)
            return "";
        return nombre;
    }





}
