/*
 * Holds one set of totals keyed by a no_guia string: money amounts as doubles, counts of bultos,
 * talones and talones ocurre as ints, two further ints (escompleto and liquidable), and a
 * flete_operador amount. Each field is filled only through its setter and read back through its
 * getter. No method computes one value from another, so totaltotal or totalsubtotal match the
 * other amounts only if whoever fills the object makes them match. Numbers never set stay at
 * Java's default of 0 or 0.0.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Importeguiascircuitos implements GenericModel {

	/**
	 * The only field in the class that can be null; getNo_guia returns an empty string instead, so
	 * callers cannot tell an unset guia from one set to "".
	 */
	private String no_guia;
	/**
	 * The amounts from here through totalvalordeclarado are kept exactly as passed in, with no
	 * rounding applied here. A sum of them carries ordinary double error, for example 0.1 + 0.2
	 * gives 0.30000000000000004.
	 */
	private double totalflete;
	private double totalseguro;
	private double totalcapufe;
	private double totalrecoleccion;
	private double totalentrega;
	private double totalmaniobras;
	private double totalcdp;
	private double totalferry;
	private double totaldescuento;
	private double totalolrvc;
	private double totalotros;
	private double totalgps;
	private double totalsubtotal;
	private double totaliva;
	private double totalretencion;
	private double totalotrasLineas;
	private double totaltotal;
	private double totalvalordeclarado;
	/**
	 * Counts are int, unlike totalpeso, which is a double, so a fractional number of bultos cannot
	 * be stored.
	 */
	private int totalbultos;
	private double totalpeso;
	private int totaldetalones;
	private int totaldetalonesocurre;
	/**
	 * escompleto and liquidable are plain ints with no range check. Any value passed to the setter
	 * is kept, and an object whose setter never ran reports 0.
	 */
	private int escompleto;
	private int liquidable;
	private double flete_operador;

	/**
	 * Leaves no_guia null and every number at 0; the one-argument constructor chains here before
	 * it sets the key.
	 */
	public Importeguiascircuitos(){
	}

	/**
	 * Sets only no_guia; all totals remain 0 until their setters are called.
	 */
	public Importeguiascircuitos(String no_guia){
		this();
		this.no_guia = no_guia;
	}

	public void setNo_guia(String no_guia){
		this.no_guia = no_guia;
	}

	public void setTotalflete(double totalflete){
		this.totalflete = totalflete;
	}

	public void setTotalseguro(double totalseguro){
		this.totalseguro = totalseguro;
	}

	public void setTotalcapufe(double totalcapufe){
		this.totalcapufe = totalcapufe;
	}

	public void setTotalrecoleccion(double totalrecoleccion){
		this.totalrecoleccion = totalrecoleccion;
	}

	public void setTotalentrega(double totalentrega){
		this.totalentrega = totalentrega;
	}

	public void setTotalmaniobras(double totalmaniobras){
		this.totalmaniobras = totalmaniobras;
	}

	public void setTotalcdp(double totalcdp){
		this.totalcdp = totalcdp;
	}

	public void setTotalferry(double totalferry){
		this.totalferry = totalferry;
	}

	public void setTotaldescuento(double totaldescuento){
		this.totaldescuento = totaldescuento;
	}

	public void setTotalolrvc(double totalolrvc){
		this.totalolrvc = totalolrvc;
	}

	public void setTotalotros(double totalotros){
		this.totalotros = totalotros;
	}

	public void setTotalgps(double totalgps){
		this.totalgps = totalgps;
	}

	public void setTotalsubtotal(double totalsubtotal){
		this.totalsubtotal = totalsubtotal;
	}

	public void setTotaliva(double totaliva){
		this.totaliva = totaliva;
	}

	public void setTotalretencion(double totalretencion){
		this.totalretencion = totalretencion;
	}

	public void setTotalotrasLineas(double totalotrasLineas){
		this.totalotrasLineas = totalotrasLineas;
	}

	public void setTotaltotal(double totaltotal){
		this.totaltotal = totaltotal;
	}

	public void setTotalvalordeclarado(double totalvalordeclarado){
		this.totalvalordeclarado = totalvalordeclarado;
	}

	public void setTotalbultos(int totalbultos){
		this.totalbultos = totalbultos;
	}

	public void setTotalpeso(double totalpeso){
		this.totalpeso = totalpeso;
	}

	public void setTotaldetalones(int totaldetalones){
		this.totaldetalones = totaldetalones;
	}

	public void setTotaldetalonesocurre(int totaldetalonesocurre){
		this.totaldetalonesocurre = totaldetalonesocurre;
	}

	public void setEscompleto(int escompleto){
		this.escompleto = escompleto;
	}

	public void setLiquidable(int liquidable){
		this.liquidable = liquidable;
	}

	public void setFlete_operador(double flete_operador){
		this.flete_operador = flete_operador;
	}

	/**
	 * Returns an empty string instead of null. For example, after new Importeguiascircuitos() the
	 * result is "" with length 0, so callers can call String methods on it without a null check.
	 */
	public String getNo_guia(){
		if(no_guia==null)
			return "";
		return no_guia;
	}

	public double getTotalflete(){
		return totalflete;
	}

	public double getTotalseguro(){
		return totalseguro;
	}

	public double getTotalcapufe(){
		return totalcapufe;
	}

	public double getTotalrecoleccion(){
		return totalrecoleccion;
	}

	public double getTotalentrega(){
		return totalentrega;
	}

	public double getTotalmaniobras(){
		return totalmaniobras;
	}

	public double getTotalcdp(){
		return totalcdp;
	}

	public double getTotalferry(){
		return totalferry;
	}

	public double getTotaldescuento(){
		return totaldescuento;
	}

	public double getTotalolrvc(){
		return totalolrvc;
	}

	public double getTotalotros(){
		return totalotros;
	}

	public double getTotalgps(){
		return totalgps;
	}

	public double getTotalsubtotal(){
		return totalsubtotal;
	}

	public double getTotaliva(){
		return totaliva;
	}

	public double getTotalretencion(){
		return totalretencion;
	}

	public double getTotalotrasLineas(){
		return totalotrasLineas;
	}

	public double getTotaltotal(){
		return totaltotal;
	}

	public double getTotalvalordeclarado(){
		return totalvalordeclarado;
	}

	public int getTotalbultos(){
		return totalbultos;
	}

	public double getTotalpeso(){
		return totalpeso;
	}

	public int getTotaldetalones(){
		return totaldetalones;
	}

	public int getTotaldetalonesocurre(){
		return totaldetalonesocurre;
	}

	public int getEscompleto(){
		return escompleto;
	}

	public int getLiquidable(){
		return liquidable;
	}

	public double getFlete_operador(){
		return flete_operador;
	}

}
