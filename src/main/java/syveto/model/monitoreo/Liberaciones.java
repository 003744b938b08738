/*
 * Holds one record for a unit as a plain bean, with values set through setters, or the id through
 * the one-argument constructor, and read through getters, with no logic between fields. Moments
 * are kept as pairs of Date fields (fecharemo with horaremo, fechaprocesolib with horaprocesolib),
 * plus a single Date for fechaentradasuc. Every String getter returns an empty string in place of
 * null. Int fields read 0 and Date fields read null until set.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Liberaciones implements GenericModel {
    
    
    //Atributos de la clase
    private int idliberacion_nosuc;
    /**
     * idunidad is a String here, while Eventos_unidad and Num_incidencias hold it as an int, so
     * moving a value between them needs an explicit conversion such as Integer.parseInt, which
     * throws NumberFormatException on non-numeric text.
     */
    private String idunidad;
    private String noeconomico;
    private int idtipounidad;
    private int idoperador;
    private int estatus;
    /**
     * idviaje is an int here but a long in Eventos_unidad, so copying from there needs a cast that
     * loses data above 2147483647.
     */
    private int idviaje;
    private int idoficinaviaje;

    /**
     * fecharemo and horaremo are set and read separately; nothing in this class keeps them
     * consistent.
     */
    private Date fecharemo;
    private Date horaremo;
    private String liberacion;

    private Date fechaentradasuc;
    private String idsucursal;
    /**
     * procesolib and cumpliotiempolib are int codes with no range check; any value, and 0 when
     * unset, passes through unchanged.
     */
    private int procesolib;

    private Date fechaprocesolib;
    private Date horaprocesolib;
    private String incidencialiberacion;
    private int cumpliotiempolib;

    //Constructores de la clase

    /**
     * Constructor sin argumentos
     */

    public Liberaciones() {

    }


    /**
     * 
     * @param Idliberacion 
     */

    public Liberaciones(int Idliberacion) {
        this();
        // The constructor argument goes into idliberacion_nosuc, the same field
        // setIdliberacion_nosuc writes.
        this.idliberacion_nosuc = Idliberacion;
    }


    //setters y getters
    /**
     * 
     * @param Idliberacion_nosuc
     */
    public void setIdliberacion_nosuc(int Idliberacion_nosuc) {
        this.idliberacion_nosuc = Idliberacion_nosuc;
    }


    /**
     * @param Idunidad
     */
    public void setIdunidad(String Idunidad) {
        // Stored as text with no numeric check; a null is accepted here and read back as "".
        this.idunidad = Idunidad;
    }


    /**
     * @param Noeconomico
     */
    public void setNoeconomico(String Noeconomico) {
        this.noeconomico = Noeconomico;
    }


    /**
     * @param Idtipounidad
     */
    public void setIdtipounidad(int Idtipounidad) {
        this.idtipounidad = Idtipounidad;
    }


    /**
     * @param Idoperador
     */
    public void setIdoperador(int Idoperador) {
        this.idoperador = Idoperador;
    }


    /**
     * @param Estatus
     */
    public void setEstatus(int Estatus) {
        this.estatus = Estatus;
    }


    /**
     * @param Idviaje
     */
    public void setIdviaje(int Idviaje) {
        this.idviaje = Idviaje;
    }


    /**
     * @param Idoficinaviaje
     */
    public void setIdoficinaviaje(int Idoficinaviaje) {
        this.idoficinaviaje = Idoficinaviaje;
    }


    /**
     * @param Fecharemo
     */
    public void setFecharemo(Date Fecharemo) {
        this.fecharemo = Fecharemo;
    }


    /**
     * @param Horaremo
     */
    public void setHoraremo(Date Horaremo) {
        this.horaremo = Horaremo;
    }


    /**
     * @param Liberacion
     */
    public void setLiberacion(String Liberacion) {
        this.liberacion = Liberacion;
    }


    /**
     * @param Fechaentradasuc
     */
    public void setFechaentradasuc(Date Fechaentradasuc) {
        this.fechaentradasuc = Fechaentradasuc;
    }


    /**
     * @param Idsucursal
     */
    public void setIdsucursal(String Idsucursal) {
        this.idsucursal = Idsucursal;
    }


    /**
     * @param Procesolib
     */
    public void setProcesolib(int Procesolib) {
        this.procesolib = Procesolib;
    }


    /**
     * @param Fechaprocesolib
     */
    public void setFechaprocesolib(Date Fechaprocesolib) {
        this.fechaprocesolib = Fechaprocesolib;
    }


    /**
     * @param Horaprocesolib
     */
    public void setHoraprocesolib(Date Horaprocesolib) {
        this.horaprocesolib = Horaprocesolib;
    }


    /**
     * @param Incidencialiberacion
     */
    public void setIncidencialiberacion(String Incidencialiberacion) {
        // Accepts null or any text; getIncidencialiberacion turns null into "".
        this.incidencialiberacion = Incidencialiberacion;
    }


    /**
     * @param Cumpliotiempolib
     */
    public void setCumpliotiempolib(int Cumpliotiempolib) {
        this.cumpliotiempolib = Cumpliotiempolib;
    }






    /**
     * 
     * @return Idliberacion_nosuc
     */
    public int getIdliberacion_nosuc() {
        return this.idliberacion_nosuc;
    }


    /**
     * @return Idunidad
     */
    public String getIdunidad() {
        // Because of this guard, an unset idunidad reads as "" rather than null, so a caller
        // looking for a missing value must test isEmpty().
        if (this.idunidad == null) {
            return "";
        }
        return this.idunidad;
    }


    /**
     * @return Noeconomico
     */
    public String getNoeconomico() {
        if (this.noeconomico == null) {
            return "";
        }
        return this.noeconomico;
    }


    /**
     * @return Idtipounidad
     */
    public int getIdtipounidad() {
        return this.idtipounidad;
    }


    /**
     * @return Idoperador
     */
    public int getIdoperador() {
        return this.idoperador;
    }


    /**
     * @return Estatus
     */
    public int getEstatus() {
        return this.estatus;
    }


    /**
     * @return Idviaje
     */
    public int getIdviaje() {
        return this.idviaje;
    }


    /**
     * @return Idoficinaviaje
     */
    public int getIdoficinaviaje() {
        return this.idoficinaviaje;
    }


    /**
     * @return Fecharemo
     */
    public Date getFecharemo() {
        // No default is substituted, so callers must handle null here.
        return this.fecharemo;
    }


    /**
     * @return Horaremo
     */
    public Date getHoraremo() {
        return this.horaremo;
    }


    /**
     * @return Liberacion
     */
    public String getLiberacion() {
        if (this.liberacion == null) {
            return "";
        }
        return this.liberacion;
    }


    /**
     * @return Fechaentradasuc
     */
    public Date getFechaentradasuc() {
        return this.fechaentradasuc;
    }


    /**
     * @return Idsucursal
     */
    public String getIdsucursal() {
        // Same null-to-empty treatment: setIdsucursal(null) followed by getIdsucursal() returns
        // "".
        if (this.idsucursal == null) {
            return "";
        }
        return this.idsucursal;
    }


    /**
     * @return Procesolib
     */
    public int getProcesolib() {
        return this.procesolib;
    }


    /**
     * @return Fechaprocesolib
     */
    public Date getFechaprocesolib() {
        return this.fechaprocesolib;
    }


    /**
     * @return Horaprocesolib
     */
    public Date getHoraprocesolib() {
        return this.horaprocesolib;
    }


    /**
     * @return Incidencialiberacion
     */
    public String getIncidencialiberacion() {
        if (this.incidencialiberacion == null) {
            return "";
        }
        return this.incidencialiberacion;
    }


    /**
     * @return Cumpliotiempolib
     */
    public int getCumpliotiempolib() {
        // Returns 0 when setCumpliotiempolib was never called.
        return this.cumpliotiempolib;
    }


}
