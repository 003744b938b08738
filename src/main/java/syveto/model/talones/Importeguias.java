/*
 * Holds twenty-six fields for one guide's amounts and counts, keyed by no_guia, each with a setter
 * and getter, and implements GenericModel. Every amount is stored and returned exactly as given.
 * The bean computes none of them, so totaltotal is not derived from totalsubtotal, totaliva or
 * totalretencion, and the caller must set each one to keep them consistent. The one-argument
 * constructor fills only no_guia and leaves the rest at 0 or 0.0. Only getNo_guia alters its
 * value, returning "" for null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

//Bean para operar con la informacin en la tabla importeguia
public class Importeguias implements GenericModel {
	private String no_guia;
	/**
	 * Amounts are doubles stored as passed; no rounding to cents happens here, so any rounding
	 * must be done before the setter is called.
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
	/**
	 * Independent of the other totals. For example, setting totalsubtotal to 100.0 and totaliva to
	 * 16.0 leaves this at 0.0 until setTotaltotal is called.
	 */
	private double totaltotal;
	private double totalvalordeclarado;
	/**
	 * Counts are int while totalpeso is double, so bultos and talones hold whole numbers only.
	 */
	private int totalbultos;
	private double totalpeso;
	private int totaldetalones;
	private int totaldetalonesocurre;
	/**
	 * Any int is stored; nothing restricts this or liquidable to 0 and 1.
	 */
	private int escompleto;
	private int liquidable;
	private double flete_operador;
	
	public Importeguias() {
	}
	public Importeguias(String no_guia) {
		// The empty constructor assigns nothing, so all twenty-five other fields stay 0 or 0.0.
		this();
		this.no_guia = no_guia;
	}
	
	//METODO DEL M. INSERTAR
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
	
	public void setLiquidable(int liquidable) {
		this.liquidable = liquidable;
	}
	
	public void setFlete_operador(double flete_operador) {
		this.flete_operador = flete_operador;
	}
	
	//Metodo del M. Consultar
	public String getNo_guia() {
		// Null becomes "", so a bean built with the empty constructor reports "" here instead of
		// null.
		if(no_guia==null)
			return "";
		else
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
	
	/**
	 * Returns whatever was last set, with no check against the component totals.
	 */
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
	
	/**
	 * Not tied to totaldetalones; either count may exceed the other, since the setters do no
	 * comparison.
	 */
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
