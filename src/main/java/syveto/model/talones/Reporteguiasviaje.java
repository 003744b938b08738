/*
 * Holds one row of guide and trip figures as plain state: identifiers, counts, a date and many
 * money amounts, each in a private field reached through a setter and a getter. No method
 * computes, validates or links values; each setter stores its argument as given and each getter
 * returns it. Six String getters turn null into an empty string. Numbers default to 0 and fecha to
 * null when never set. The one-argument constructor fills only no_guia.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Reporteguiasviaje implements GenericModel {

    private String no_guia;
    /**
     * Held as a long, unlike the int ids in this class; copying it into an int would cut off
     * values past the int range.
     */
    private long idviaje;
    /**
     * idoficinaviaje and idoficina are two separate String fields, and setting one does not touch
     * the other.
     */
    private String idoficinaviaje;
    /**
     * talones, talonesentregados and the three talones* counters further down are independent of
     * each other; nothing here keeps the delivered or split counts at or below talones.
     */
    private int talones;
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
    private int tipoguia;
    /**
     * totalreal and totalcalculado are both stored as given; this class never compares them or
     * derives one from the other.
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
     * subtotal, iva and retenciones are not derived from the charge fields above. A caller that
     * changes seguro, capufe or any other charge must set these itself, or the row will carry
     * totals that no longer match its parts.
     */
    private double subtotal;
    private double iva;
    private double retenciones;
    private double otraslineas;
    private int talonesocurre;
    /**
     * A plain int with no range check, so any value is stored and returned, not only 0 or 1.
     */
    private int afectaventa;
    private int talonesconexion;
    private int talonesdistribucion;
    /**
     * Each importe* amount sits beside a talones* count but is set on its own, so a row can hold a
     * count of 0 together with a non-zero amount.
     */
    private double importedistribucion;
    private double importeocurre;
    private double importeconexion;
    
    public Reporteguiasviaje() {
    }
    
    public Reporteguiasviaje(String no_guia){
        this();
        this.no_guia = no_guia;
    }
    
    public void setNo_guia(String no_guia) {
        // Accepts null, which the getter then hides as an empty string.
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

    /**
     * Keeps the caller's Date object, so a later change to that object shows up through getFecha.
     */
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setIdorigen(String idorigen) {
        this.idorigen = idorigen;
    }

    public void setIddestino(String iddestino) {
        this.iddestino = iddestino;
    }

    /**
     * flete and fleteoperador are separate amounts, and neither is derived from the other.
     */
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

    /**
     * descuento is stored with whatever sign it is given; no method subtracts it from subtotal or
     * from any total.
     */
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

    public void setTalonesocurre(int talonesocurre) {
        this.talonesocurre = talonesocurre;
    }

    public void setAfectaventa(int afectaventa) {
        this.afectaventa = afectaventa;
    }

    public void setTalonesconexion(int talonesconexion) {
        this.talonesconexion = talonesconexion;
    }

    public void setTalonesdistribucion(int talonesdistribucion) {
        this.talonesdistribucion = talonesdistribucion;
    }

    public void setImportedistribucion(double importedistribucion) {
        this.importedistribucion = importedistribucion;
    }

    public void setImporteocurre(double importeocurre) {
        this.importeocurre = importeocurre;
    }

    public void setImporteconexion(double importeconexion) {
        this.importeconexion = importeconexion;
    }

    public String getNo_guia() {
        // A null no_guia comes back as an empty string, so callers comparing against the empty
        // string also match rows where the setter got null or was never called.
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
        // Returns the stored Date object itself rather than a copy, so changing it changes this
        // model's fecha.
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
        return fleteoperador;
    }

    public int getTipoguia() {
        // tipoguia and tipodestino are returned as raw ints; this class gives no meaning to their
        // values.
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

    public int getTalonesocurre() {
        return talonesocurre;
    }

    public int getAfectaventa() {
        return afectaventa;
    }

    public int getTalonesconexion() {
        return talonesconexion;
    }

    public int getTalonesdistribucion() {
        return talonesdistribucion;
    }

    public double getImportedistribucion() {
        return importedistribucion;
    }

    public double getImporteocurre() {
        return importeocurre;
    }

    public double getImporteconexion() {
        // The last of the importe* amounts; like every numeric getter here, it returns 0.0 when
        // its setter was never called.
        return importeconexion;
    }

    
}
