/*
 * Holds totals for one no_guia in nineteen double fields and four int fields, covering charges,
 * taxes, weight, counts and escompleto. Every field is set and read on its own. No method sums the
 * parts into totalsubtotal or totaltotal, so those fields hold only what a caller stored. Getters
 * return values unchanged, except that getNo_guia maps null to "".
 */
package syveto.serveroficina.model.talones;

import syveto.core.GenericModel;

public class Importeguias implements GenericModel {

    /**
     * no_guia is the only String field and the only one whose getter replaces null with ""; every
     * other field is a primitive that defaults to 0 or 0.0.
     */
    private String no_guia;
    private double totalflete;
    private double totalseguro;
    private double totalcapufe;
    private double totalrecoleccion;
    private double totalentrega;
    private double totalmaniobras;
    private double totalcdp;
    private double totalferry;
    /**
     * Stored with whatever sign the caller passes; nothing here negates it or subtracts it from
     * another total.
     */
    private double totaldescuento;
    private double totalolrvc;
    private double totalotros;
    private double totalgps;
    /**
     * totalsubtotal, totaliva, totalretencion and totaltotal are independent fields. For example,
     * setting totalsubtotal to 100.0 and totaliva to 16.0 leaves totaltotal at 0.0 until
     * setTotaltotal is called.
     */
    private double totalsubtotal;
    private double totaliva;
    private double totalretencion;
    /**
     * Its accessors are setTotalotrasLineas and getTotalotrasLineas, keeping the capital L of the
     * field name, unlike every other field here.
     */
    private double totalotrasLineas;
    private double totaltotal;
    private double totalvalordeclarado;
    /**
     * totalbultos, totaldetalones and totaldetalonesocurre are int counts while totalpeso is a
     * double; no relation between the two talon counts is checked.
     */
    private int totalbultos;
    private double totalpeso;
    private int totaldetalones;
    private int totaldetalonesocurre;
    /**
     * escompleto is an int rather than a boolean, so any int value can be stored; no method here
     * interprets it.
     */
    private int escompleto;

    public Importeguias() {
    }

    /**
     * Sets only no_guia; for example, new Importeguias("G1") returns "G1" from getNo_guia(), 0.0
     * from every double getter and 0 from every int getter.
     */
    public Importeguias(String no_guia) {
        this();
        this.no_guia = no_guia;
    }

    public void setNo_guia(String no_guia) {
        this.no_guia = no_guia;
    }

    public void setTotalflete(double totalflete) {
        this.totalflete = totalflete;
    }

    public void setTotalseguro(double totalseguro) {
        this.totalseguro = totalseguro;
    }

    public void setTotalcapufe(double totalcapufe) {
        this.totalcapufe = totalcapufe;
    }

    public void setTotalrecoleccion(double totalrecoleccion) {
        this.totalrecoleccion = totalrecoleccion;
    }

    public void setTotalentrega(double totalentrega) {
        this.totalentrega = totalentrega;
    }

    public void setTotalmaniobras(double totalmaniobras) {
        this.totalmaniobras = totalmaniobras;
    }

    public void setTotalcdp(double totalcdp) {
        this.totalcdp = totalcdp;
    }

    public void setTotalferry(double totalferry) {
        this.totalferry = totalferry;
    }

    public void setTotaldescuento(double totaldescuento) {
        this.totaldescuento = totaldescuento;
    }

    public void setTotalolrvc(double totalolrvc) {
        this.totalolrvc = totalolrvc;
    }

    public void setTotalotros(double totalotros) {
        this.totalotros = totalotros;
    }

    public void setTotalgps(double totalgps) {
        this.totalgps = totalgps;
    }

    public void setTotalsubtotal(double totalsubtotal) {
        this.totalsubtotal = totalsubtotal;
    }

    public void setTotaliva(double totaliva) {
        this.totaliva = totaliva;
    }

    public void setTotalretencion(double totalretencion) {
        this.totalretencion = totalretencion;
    }

    public void setTotalotrasLineas(double totalotrasLineas) {
        this.totalotrasLineas = totalotrasLineas;
    }

    public void setTotaltotal(double totaltotal) {
        this.totaltotal = totaltotal;
    }

    public void setTotalvalordeclarado(double totalvalordeclarado) {
        this.totalvalordeclarado = totalvalordeclarado;
    }

    public void setTotalbultos(int totalbultos) {
        this.totalbultos = totalbultos;
    }

    public void setTotalpeso(double totalpeso) {
        this.totalpeso = totalpeso;
    }

    public void setTotaldetalones(int totaldetalones) {
        this.totaldetalones = totaldetalones;
    }

    public void setTotaldetalonesocurre(int totaldetalonesocurre) {
        this.totaldetalonesocurre = totaldetalonesocurre;
    }

    public void setEscompleto(int escompleto) {
        this.escompleto = escompleto;
    }

    public String getNo_guia() {
        return ((no_guia == null) ? "" : no_guia);
    }

    public double getTotalflete() {
        return totalflete;
    }

    public double getTotalseguro() {
        return totalseguro;
    }

    public double getTotalcapufe() {
        return totalcapufe;
    }

    public double getTotalrecoleccion() {
        return totalrecoleccion;
    }

    public double getTotalentrega() {
        return totalentrega;
    }

    public double getTotalmaniobras() {
        return totalmaniobras;
    }

    public double getTotalcdp() {
        return totalcdp;
    }

    public double getTotalferry() {
        return totalferry;
    }

    public double getTotaldescuento() {
        return totaldescuento;
    }

    public double getTotalolrvc() {
        return totalolrvc;
    }

    public double getTotalotros() {
        return totalotros;
    }

    public double getTotalgps() {
        return totalgps;
    }

    public double getTotalsubtotal() {
        return totalsubtotal;
    }

    public double getTotaliva() {
        return totaliva;
    }

    public double getTotalretencion() {
        return totalretencion;
    }

    public double getTotalotrasLineas() {
        return totalotrasLineas;
    }

    /**
     * Returns the stored total as set, not a sum computed from the other getters.
     */
    public double getTotaltotal() {
        return totaltotal;
    }

    public double getTotalvalordeclarado() {
        return totalvalordeclarado;
    }

    public int getTotalbultos() {
        return totalbultos;
    }

    public double getTotalpeso() {
        return totalpeso;
    }

    public int getTotaldetalones() {
        return totaldetalones;
    }

    public int getTotaldetalonesocurre() {
        return totaldetalonesocurre;
    }

    public int getEscompleto() {
        return escompleto;
    }
}
