/*
 * Holds one row of guide and trip figures tied to a tiposervicio value, as plain state. It has the
 * same identifiers, counts, date and charge amounts as Reporteguiasviaje, but lacks that class's
 * talonesocurre, talonesconexion, talonesdistribucion and importe* fields and adds tiposervicio.
 * Every setter stores its argument as given and every getter returns it. Only the six String
 * getters change anything, turning null into an empty string. Nothing here computes, checks or
 * links values.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Reporteguiasviajeporservicio implements GenericModel {

    private String no_guia;
    /**
     * A long, unlike the int ids here; narrowing it to int when copying would drop values past the
     * int range.
     */
    private long idviaje;
    private String idoficinaviaje;
    private int talones;
    /**
     * talonesentregados is independent of talones, and no check keeps it at or below that count.
     */
    private int talonesentregados;
    private int bultos;
    private String noeconomico;
    private String idoficina;
    private int idoperador;
    private Date fecha;
    private String idorigen;
    private String iddestino;
    private double flete;
    private double fleteoperador;
    /**
     * tipoguia and tipodestino are raw ints; this class gives no meaning to their values.
     */
    private int tipoguia;
    /**
     * Both totals are kept as given; nothing compares totalreal with totalcalculado.
     */
    private double totalreal;
    private double totalcalculado;
    private int tipodestino;
    private double seguro;
    private double capufe;
    private double recoleccion;
    private double entrega;
    private double maniobras;
    private double cdp;
    private double ferry;
    private double descuento;
    private double olrvc;
    private double otros;
    private double gps;
    /**
     * subtotal, iva and retenciones do not follow the charge fields above. A caller changing any
     * charge must also reset these, or the row carries totals that no longer match its parts.
     */
    private double subtotal;
    private double iva;
    private double retenciones;
    private double otraslineas;
    private int afectaventa;
    /**
     * Set together with no_guia by the two-argument constructor, so a row can name its guide and
     * service type in one call. The value is a raw int with no range check.
     */
    private int tiposervicio;
    
    public Reporteguiasviajeporservicio() {
    }
    
    public Reporteguiasviajeporservicio(String no_guia, int tiposervicio){
        this();
        this.no_guia = no_guia;
        this.tiposervicio = tiposervicio;
    }
    
    public void setNo_guia(String no_guia) {
        // Accepts null; getNo_guia returns it as an empty string.
        this.no_guia = no_guia;
    }

    public void setIdviaje(long idviaje) {
        this.idviaje = idviaje;
    }

    public void setIdoficinaviaje(String idoficinaviaje) {
        this.idoficinaviaje = idoficinaviaje;
    }

    public void setTalones(int talones) {
        this.talones = talones;
    }

    public void setTalonesentregados(int talonesentregados) {
        this.talonesentregados = talonesentregados;
    }

    public void setBultos(int bultos) {
        this.bultos = bultos;
    }

    public void setNoeconomico(String noeconomico) {
        this.noeconomico = noeconomico;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setIdoperador(int idoperador) {
        this.idoperador = idoperador;
    }

    public void setFecha(Date fecha) {
        // Keeps the caller's Date object, so a later change to it shows up through getFecha.
        this.fecha = fecha;
    }

    public void setIdorigen(String idorigen) {
        this.idorigen = idorigen;
    }

    public void setIddestino(String iddestino) {
        this.iddestino = iddestino;
    }

    public void setFlete(double flete) {
        this.flete = flete;
    }

    public void setFleteoperador(double fleteoperador) {
        this.fleteoperador = fleteoperador;
    }

    public void setTipoguia(int tipoguia) {
        this.tipoguia = tipoguia;
    }

    public void setTotalreal(double totalreal) {
        this.totalreal = totalreal;
    }

    public void setTotalcalculado(double totalcalculado) {
        this.totalcalculado = totalcalculado;
    }

    public void setTipodestino(int tipodestino) {
        this.tipodestino = tipodestino;
    }

    public void setSeguro(double seguro) {
        this.seguro = seguro;
    }

    public void setCapufe(double capufe) {
        this.capufe = capufe;
    }

    public void setRecoleccion(double recoleccion) {
        this.recoleccion = recoleccion;
    }

    public void setEntrega(double entrega) {
        this.entrega = entrega;
    }

    public void setManiobras(double maniobras) {
        this.maniobras = maniobras;
    }

    public void setCdp(double cdp) {
        this.cdp = cdp;
    }

    public void setFerry(double ferry) {
        this.ferry = ferry;
    }

    public void setDescuento(double descuento) {
        this.descuento = descuento;
    }

    public void setOlrvc(double olrvc) {
        this.olrvc = olrvc;
    }

    public void setOtros(double otros) {
        this.otros = otros;
    }

    public void setGps(double gps) {
        this.gps = gps;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public void setIva(double iva) {
        this.iva = iva;
    }

    public void setRetenciones(double retenciones) {
        this.retenciones = retenciones;
    }

    public void setOtraslineas(double otraslineas) {
        this.otraslineas = otraslineas;
    }

    public void setAfectaventa(int afectaventa) {
        this.afectaventa = afectaventa;
    }

    public void setTiposervicio(int tiposervicio) {
        this.tiposervicio = tiposervicio;
    }

    public String getNo_guia() {
        // Null comes back as an empty string, so an unset guide number and one set to an empty
        // string read the same.
        if(no_guia == null)
            return "";
        return no_guia;
    }

    public long getIdviaje() {
        return idviaje;
    }

    public String getIdoficinaviaje() {
        if(idoficinaviaje == null)
            return "";
        return idoficinaviaje;
    }

    public int getTalones() {
        return talones;
    }

    public int getTalonesentregados() {
        return talonesentregados;
    }

    public int getBultos() {
        return bultos;
    }

    public String getNoeconomico() {
        if(noeconomico == null)
            return "";
        return noeconomico;
    }

    public String getIdoficina() {
        if(idoficina == null)
            return "";
        return idoficina;
    }

    public int getIdoperador() {
        return idoperador;
    }

    public Date getFecha() {
        // Returns the stored Date itself, not a copy, so changing it alters this row's fecha.
        return fecha;
    }

    public String getIdorigen() {
        if(idorigen == null)
            return "";
        return idorigen;
    }

    public String getIddestino() {
        if(iddestino == null)
            return "";
        return iddestino;
    }

    public double getFlete() {
        return flete;
    }

    public double getFleteoperador() {
        // fleteoperador is its own stored amount, not derived from flete.
        return fleteoperador;
    }

    public int getTipoguia() {
        return tipoguia;
    }

    public double getTotalreal() {
        return totalreal;
    }

    public double getTotalcalculado() {
        return totalcalculado;
    }

    public int getTipodestino() {
        return tipodestino;
    }

    public double getSeguro() {
        return seguro;
    }

    public double getCapufe() {
        return capufe;
    }

    public double getRecoleccion() {
        return recoleccion;
    }

    public double getEntrega() {
        return entrega;
    }

    public double getManiobras() {
        return maniobras;
    }

    public double getCdp() {
        return cdp;
    }

    public double getFerry() {
        return ferry;
    }

    public double getDescuento() {
        // Returned with whatever sign it was set with; no method here subtracts it from any total.
        return descuento;
    }

    public double getOlrvc() {
        return olrvc;
    }

    public double getOtros() {
        return otros;
    }

    public double getGps() {
        return gps;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public double getIva() {
        return iva;
    }

    public double getRetenciones() {
        return retenciones;
    }

    public double getOtraslineas() {
        return otraslineas;
    }

    public int getAfectaventa() {
        // A raw int returned as stored, so any value passes through, not only 0 or 1.
        return afectaventa;
    }

    public int getTiposervicio() {
        // Returns 0 for a row built with the no-argument constructor until setTiposervicio is
        // called.
        return tiposervicio;
    }

    
}
