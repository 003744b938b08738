/*
 * Holds one record of values as a mutable bean: every field starts at its Java default and changes
 * only through its own setter, with no checks and no link between fields. Getters hand back what
 * was stored, except that String getters turn null into "" so callers can print or compare text
 * without null checks. Each date and time is kept as a pair of separate Date fields (for example
 * fecharequerimiento and horarequerimiento), and nothing keeps the two in step.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Implements GenericModel but does not override equals or hashCode, so two instances with
 * identical fields still compare by identity.
 */
public class Requerimientoshistorico implements GenericModel {
    private int idrequerimiento;
    private Date fecharequerimiento;
    private Date horarequerimiento;
    private int idcliente;
    private String idoficinacliente;
    private String origen;
    private String destino;
    private Date fechacita;
    private Date horacita;
    private int idtipounidad;
    private int tiposervicio;
    private String noeconomico;
    private int idpersonal;
    private String observaciones;
    private int tipopago;
    private String conatenciona;
    /**
     * idviaje is the only identifier held as a long, and its setter and getter keep the full long
     * range rather than narrowing to int.
     */
    private long idviaje;
    private String idoficinaviaje;
    private int idpreliqsucursal;
    private Date fechacitadescarga;
    private Date horacitadescarga;
    /**
     * A double that reads 0.0 until setFletesalida is called, so an unset value looks the same as
     * an explicit zero.
     */
    private double fletesalida;
    private int estatus;
    private int idcatalogoviajes;
    private Date horaprogramada;
    private Date fechaprogramada;

    private int iddepto;
    /**
     * Leaves every int at 0, fletesalida at 0.0 and every String and Date at null until a setter
     * runs.
     */
    public Requerimientoshistorico(){

    }

    /**
     * Runs the empty constructor first and then stores only the key. For example, new
     * Requerimientoshistorico(5) gives getIdrequerimiento() 5, getOrigen() "" and getFechacita()
     * null.
     */
    public Requerimientoshistorico(int idrequerimiento){
        this();
        this.idrequerimiento = idrequerimiento;
    }

    /**
     * Like every setter here, it stores the argument as given, so negatives, zero and null are all
     * accepted.
     */
    public void setIdrequerimiento(int idrequerimiento){
        this.idrequerimiento = idrequerimiento;
    }


    public void setFecharequerimiento(Date fecharequerimiento){
        this.fecharequerimiento = fecharequerimiento;
    }


    public void setHorarequerimiento(Date horarequerimiento){
        this.horarequerimiento = horarequerimiento;
    }


    public void setIdcliente(int idcliente){
        this.idcliente = idcliente;
    }


    public void setIdoficinacliente(String idoficinacliente){
        this.idoficinacliente = idoficinacliente;
    }


    public void setOrigen(String origen){
        this.origen = origen;
    }


    public void setDestino(String destino){
        this.destino = destino;
    }


    public void setFechacita(Date fechacita){
        this.fechacita = fechacita;
    }


    public void setHoracita(Date horacita){
        this.horacita = horacita;
    }


    public void setIdtipounidad(int idtipounidad){
        this.idtipounidad = idtipounidad;
    }


    public void setTiposervicio(int tiposervicio){
        this.tiposervicio = tiposervicio;
    }


    public void setNoeconomico(String noeconomico){
        this.noeconomico = noeconomico;
    }


    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }


    public void setObservaciones(String observaciones){
        this.observaciones = observaciones;
    }


    public void setTipopago(int tipopago){
        this.tipopago = tipopago;
    }


    public void setConatenciona(String conatenciona){
        this.conatenciona = conatenciona;
    }


    public void setIdviaje(long idviaje){
        this.idviaje = idviaje;
    }


    public void setIdoficinaviaje(String idoficinaviaje){
        this.idoficinaviaje = idoficinaviaje;
    }


    public void setIdpreliqsucursal(int idpreliqsucursal){
        this.idpreliqsucursal = idpreliqsucursal;
    }


    public void setFechacitadescarga(Date fechacitadescarga){
        this.fechacitadescarga = fechacitadescarga;
    }


    public void setHoracitadescarga(Date horacitadescarga){
        this.horacitadescarga = horacitadescarga;
    }


    public void setFletesalida(double fletesalida){
        this.fletesalida = fletesalida;
    }


    public void setEstatus(int estatus){
        this.estatus = estatus;
    }


    public void setIdcatalogoviajes(int idcatalogoviajes){
        this.idcatalogoviajes = idcatalogoviajes;
    }


    public void setHoraprogramada(Date horaprogramada){
        this.horaprogramada = horaprogramada;
    }


    public void setFechaprogramada(Date fechaprogramada){
        this.fechaprogramada = fechaprogramada;
    }

    public void setIddepto(int iddepto){
        this.iddepto = iddepto;
    }







    public int getIdrequerimiento(){
        return idrequerimiento;
    }


    public Date getFecharequerimiento(){
        return fecharequerimiento;
    }


    public Date getHorarequerimiento(){
        return horarequerimiento;
    }


    public int getIdcliente(){
        return idcliente;
    }


    /**
     * Turns null into "", so a missing value and one that was set to "" look the same to callers.
     */
    public String getIdoficinacliente(){
        if(idoficinacliente == null)
            return "";
        return idoficinacliente;
    }


    public String getOrigen(){
        if(origen == null)
            return "";
        return origen;
    }


    public String getDestino(){
        if(destino == null)
            return "";
        return destino;
    }


    /**
     * Returns the stored Date reference itself, not a copy, so a caller that changes it also
     * changes this record; the result is null if the setter was never called.
     */
    public Date getFechacita(){
        return fechacita;
    }


    public Date getHoracita(){
        return horacita;
    }


    public int getIdtipounidad(){
        return idtipounidad;
    }


    public int getTiposervicio(){
        return tiposervicio;
    }


    public String getNoeconomico(){
        if(noeconomico == null)
            return "";
        return noeconomico;
    }


    public int getIdpersonal(){
        return idpersonal;
    }


    public String getObservaciones(){
        if(observaciones == null)
            return "";
        return observaciones;
    }


    public int getTipopago(){
        return tipopago;
    }


    public String getConatenciona(){
        if(conatenciona == null)
            return "";
        return conatenciona;
    }


    public long getIdviaje(){
        return idviaje;
    }


    public String getIdoficinaviaje(){
        if(idoficinaviaje == null)
            return "";
        return idoficinaviaje;
    }


    public int getIdpreliqsucursal(){
        return idpreliqsucursal;
    }


    public Date getFechacitadescarga(){
        return fechacitadescarga;
    }


    public Date getHoracitadescarga(){
        return horacitadescarga;
    }


    public double getFletesalida(){
        return fletesalida;
    }


    public int getEstatus(){
        return estatus;
    }


    public int getIdcatalogoviajes(){
        return idcatalogoviajes;
    }


    public Date getHoraprogramada(){
        return horaprogramada;
    }


    public Date getFechaprogramada(){
        return fechaprogramada;
    }

    public int getIddepto(){
        return iddepto;
    }









}
