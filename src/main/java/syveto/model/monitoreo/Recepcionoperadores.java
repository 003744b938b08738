/*
 * Gathers one large flat record of int codes, text fields, ids and Dates. Each field has a setter
 * that stores the argument unchanged and a getter that returns it, with no validation and no link
 * between fields. Getters for String fields turn null into an empty string, getters for int fields
 * return 0 when never set, and Date getters return null. The constructor can preset idrecepcion;
 * all other values come through setters, in any order.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

/*
 * Modelo de la recepcion de operadores
 */
public class Recepcionoperadores implements GenericModel
{
    private int idrecepcion;
    /**
     * From here to obantidoping, each int is declared directly before a String whose name starts
     * with ob and repeats most of the int's name; the pairs share no logic, so setting one never
     * changes the other.
     */
    private int pendientesancionar;
    private String obpsancionar;
    private int liquidar;
    private String obliquidar;
    private int licencia;
    private String oblicencia;
    private int tarjetabanco;
    private String obtarjetabanco;
    private int rcontrol;
    private String obrcontrol;
    private int rfisiomecanica;
    private String obrfisiomecanica;
    private int antidoping;
    private String obantidoping;
    /**
     * iddestino is a String while tipodestino is an int; nothing here keeps the two consistent.
     */
    private String iddestino;
    private int tipodestino;
    private int estatusunidad;
    private int idcliente;
    /**
     * idoficinacliente is a String here, unlike idcliente beside it, which is an int, so when
     * unset getIdoficinacliente returns an empty string but getIdcliente returns 0.
     */
    private String idoficinacliente;
    private Date cita;
    private int funcionagps;
    /**
     * obdestino through obgps are declared together after the int and Date fields, not beside them
     * as in the pairs above; their getters follow the same null-to-empty rule.
     */
    private String obdestino;
    private String obestatus;
    private String obcliente;
    private String obcita;
    private String obgps;
    /**
     * uniforme and obuniforme return to the int-then-String layout of the earlier pairs.
     */
    private int uniforme;
    private String obuniforme;
    /**
     * vlicencia and vtarjeta are Dates held apart from licencia and tarjetabanco, so changing one
     * of those int fields leaves these dates as they were.
     */
    private Date vlicencia;
    private Date vtarjeta;
    /**
     * resultadoantidoping is a separate int from antidoping; setting either leaves the other
     * unchanged.
     */
    private int resultadoantidoping;
    private int idpersonal;
    /**
     * fechamod and horamod are two separate Date objects; nothing here combines them, so a caller
     * that needs a single instant must merge them itself.
     */
    private Date fechamod;
    private Date horamod;
    private int idoperador;
    private int unidad;
    private int tipounidad;
    /**
     * noeconomico is a String in this class, so its getter yields an empty string when unset, not
     * 0.
     */
    private String noeconomico;


    /** Constructor por Defauld */
    public Recepcionoperadores()
    {
    }

     /** Constructor de asignación de Llave Primaria */
    public Recepcionoperadores( int idrecepcion )
    {
        this();
        // Only idrecepcion is preset; e.g. new Recepcionoperadores(5).getLicencia() returns 0,
        // getCita() returns null and getObgps() returns an empty string.
        this.idrecepcion = idrecepcion;
    }

    public void setIdrecepcion( int idrecepcion )
    {
        this.idrecepcion = idrecepcion;
    }

    public void setPendientesancionar( int pendientesancionar )
    {
        this.pendientesancionar = pendientesancionar;
    }

    public void setObpsancionar( String obpsancionar )
    {
        // Stored as given, including null; the null is hidden only when read back through
        // getObpsancionar.
        this.obpsancionar = obpsancionar;
    }

    public void setLiquidar( int liquidar )
    {
        this.liquidar = liquidar;
    }

    public void setObliquidar( String obliquidar )
    {
        this.obliquidar = obliquidar;
    }

    public void setLicencia( int licencia )
    {
        this.licencia = licencia;
    }

    public void setOblicencia( String oblicencia )
    {
        this.oblicencia = oblicencia;
    }

    public void setTarjetabanco( int tarjetabanco )
    {
        this.tarjetabanco = tarjetabanco;
    }

    public void setObtarjetabanco( String obtarjetabanco )
    {
        this.obtarjetabanco = obtarjetabanco;
    }

    public void setRcontrol( int rcontrol )
    {
        this.rcontrol = rcontrol;
    }

    public void setObrcontrol( String obrcontrol )
    {
        this.obrcontrol = obrcontrol;
    }

    public void setRfisiomecanica( int rfisiomecanica )
    {
        this.rfisiomecanica = rfisiomecanica;
    }

    public void setObrfisiomecanica( String obrfisiomecanica )
    {
        this.obrfisiomecanica = obrfisiomecanica;
    }

    public void setAntidoping( int antidoping )
    {
        this.antidoping = antidoping;
    }

    public void setObantidoping( String obantidoping )
    {
        this.obantidoping = obantidoping;
    }

    public void setIddestino( String iddestino )
    {
        this.iddestino = iddestino;
    }

    public void setTipodestino( int tipodestino )
    {
        this.tipodestino = tipodestino;
    }

    public void setEstatusunidad( int estatusunidad )
    {
        this.estatusunidad = estatusunidad;
    }

    public void setIdcliente( int idcliente )
    {
        this.idcliente = idcliente;
    }

    public void setIdoficinacliente( String idoficinacliente )
    {
        this.idoficinacliente = idoficinacliente;
    }

    public void setCita( Date cita )
    {
        // The Date object is kept by reference, so a caller that later calls setTime on it changes
        // this record's cita too.
        this.cita = cita;
    }

    public void setFuncionagps( int funcionagps )
    {
        this.funcionagps = funcionagps;
    }

    public void setObdestino( String obdestino )
    {
        this.obdestino = obdestino;
    }

    public void setObestatus( String obestatus )
    {
        this.obestatus = obestatus;
    }

    public void setObcliente( String obcliente )
    {
        this.obcliente = obcliente;
    }

    public void setObcita( String obcita )
    {
        this.obcita = obcita;
    }

    public void setObgps( String obgps )
    {
        this.obgps = obgps;
    }

    public void setUniforme( int uniforme )
    {
        this.uniforme = uniforme;
    }

    public void setObuniforme( String obuniforme )
    {
        this.obuniforme = obuniforme;
    }

    public void setVlicencia( Date vlicencia )
    {
        this.vlicencia = vlicencia;
    }

    public void setVtarjeta( Date vtarjeta )
    {
        this.vtarjeta = vtarjeta;
    }

    public void setResultadoantidoping( int resultadoantidoping )
    {
        this.resultadoantidoping = resultadoantidoping;
    }

    public void setIdpersonal( int idpersonal )
    {
        this.idpersonal = idpersonal;
    }

    public void setFechamod( Date fechamod )
    {
        this.fechamod = fechamod;
    }

    public void setHoramod( Date horamod )
    {
        this.horamod = horamod;
    }

    public void setIdoperador( int idoperador )
    {
        this.idoperador = idoperador;
    }

    public void setUnidad( int unidad )
    {
        this.unidad = unidad;
    }

    public void setTipounidad( int tipounidad )
    {
        this.tipounidad = tipounidad;
    }

    public void setNoeconomico( String noeconomico )
    {
        this.noeconomico = noeconomico;
    }

    public int getIdrecepcion()
    {
        return idrecepcion;
    }

    public int getPendientesancionar()
    {
        return pendientesancionar;
    }

    public String getObpsancionar()
    {
        // A null obpsancionar reads as an empty string, so callers can test isEmpty() or
        // concatenate without a null check; an explicit empty string reads back the same way, so
        // the two cases cannot be told apart through the getter.
        if( null == obpsancionar )
            return "";

        return obpsancionar;
    }

    public int getLiquidar()
    {
        return liquidar;
    }

    public String getObliquidar()
    {
        if( null == obliquidar )
            return "";

        return obliquidar;
    }

    public int getLicencia()
    {
        return licencia;
    }

    public String getOblicencia()
    {
        if( null == oblicencia )
            return "";

        return oblicencia;
    }

    public int getTarjetabanco()
    {
        return tarjetabanco;
    }

    public String getObtarjetabanco()
    {
        if( null == obtarjetabanco )
            return "";

        return obtarjetabanco;
    }

    public int getRcontrol()
    {
        return rcontrol;
    }

    public String getObrcontrol()
    {
        if( null == obrcontrol )
            return "";

        return obrcontrol;
    }

    public int getRfisiomecanica()
    {
        return rfisiomecanica;
    }

    public String getObrfisiomecanica()
    {
        if( null == obrfisiomecanica )
            return "";

        return obrfisiomecanica;
    }

    public int getAntidoping()
    {
        return antidoping;
    }

    public String getObantidoping()
    {
        if( null == obantidoping )
            return "";

        return obantidoping;
    }

    /**
     * iddestino follows the same rule: an unset value reads as empty text rather than null.
     */
    public String getIddestino()
    {
        if( null == iddestino )
            return "";

        return iddestino;
    }

    public int getTipodestino()
    {
        return tipodestino;
    }

    public int getEstatusunidad()
    {
        return estatusunidad;
    }

    public int getIdcliente()
    {
        return idcliente;
    }

    public String getIdoficinacliente()
    {
        if( null == idoficinacliente )
            return "";

        return idoficinacliente;
    }

    /**
     * Unlike the String getters, Date getters return null when unset, so callers must check before
     * formatting or comparing.
     */
    public Date getCita()
    {
        return cita;
    }

    public int getFuncionagps()
    {
        return funcionagps;
    }

    public String getObdestino()
    {
        if( null == obdestino )
            return "";

        return obdestino;
    }

    public String getObestatus()
    {
        if( null == obestatus )
            return "";

        return obestatus;
    }

    public String getObcliente()
    {
        if( null == obcliente )
            return "";

        return obcliente;
    }

    public String getObcita()
    {
        if( null == obcita )
            return "";

        return obcita;
    }

    public String getObgps()
    {
        if( null == obgps )
            return "";

        return obgps;
    }

    public int getUniforme()
    {
        return uniforme;
    }

    public String getObuniforme()
    {
        if( null == obuniforme )
            return "";

        return obuniforme;
    }

    public Date getVlicencia()
    {
        return vlicencia;
    }

    public Date getVtarjeta()
    {
        return vtarjeta;
    }

    public int getResultadoantidoping()
    {
        return resultadoantidoping;
    }

    public int getIdpersonal()
    {
        return idpersonal;
    }

    public Date getFechamod()
    {
        return fechamod;
    }

    public Date getHoramod()
    {
        return horamod;
    }

    public int getIdoperador()
    {
        return idoperador;
    }

    public int getUnidad()
    {
        return unidad;
    }

    public int getTipounidad()
    {
        return tipounidad;
    }

    public String getNoeconomico()
    {
        if( null == noeconomico )
            return "";

        return noeconomico;
    }

}
