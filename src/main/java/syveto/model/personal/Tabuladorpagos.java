/*
 * Holds one record keyed by the pair idtabulador and tipotabulador, which the two-argument
 * constructor sets together. It also carries an amount range, a number of payments and audit
 * fields. There are no String fields, so only the Date getters can return null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Neither setter checks that importeminimo ≤ importemaximo, so a range like 5000.0 to 1000.0 is
 * stored unchanged.
 */
public class Tabuladorpagos implements GenericModel {
	private int idtabulador;
	private int aplica;
	private double importeminimo;
	private double importemaximo;
	private int numeropagos;
	private int idpersonal;
	private int estatus;
	private Date fechamod;
	private Date horamod;
	private int tipotabulador;

	public Tabuladorpagos() {
		super();
	}
	/**
	 * Sets both key parts; for example new Tabuladorpagos(4, 2) reads 0 from getNumeropagos() and
	 * 0.0 from both amount getters until they are set.
	 */
	public Tabuladorpagos(int idtabulador,int tipotabulador) {
		this();
		
		this.idtabulador = idtabulador;
		this.tipotabulador = tipotabulador;
	}

	//SETTERS
	public void setIdtabulador(int idtabulador){
		this.idtabulador = idtabulador; 
	}
	public void setAplica(int aplica){
		this.aplica = aplica; 
	}
	public void setImporteminimo(double importeminimo){
		this.importeminimo = importeminimo; 
	}
	public void setImportemaximo(double importemaximo){
		this.importemaximo = importemaximo; 
	}
	public void setNumeropagos(int numeropagos){
		this.numeropagos = numeropagos; 
	}
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal; 
	}
	public void setEstatus(int estatus){
		this.estatus = estatus; 
	}
	public void setFechamod(java.util.Date fechamod){
		this.fechamod = fechamod; 
	}
	public void setHoramod(java.util.Date horamod){
		this.horamod = horamod; 
	}
	public void setTipotabulador(int tipotabulador){
		this.tipotabulador = tipotabulador; 
	}
	//GETTERS
	public int getIdtabulador(){
		return this.idtabulador; 
	}
	public int getAplica(){
		return this.aplica; 
	}
	public double getImporteminimo(){
		return this.importeminimo; 
	}
	public double getImportemaximo(){
		return this.importemaximo; 
	}
	public int getNumeropagos(){
		return this.numeropagos; 
	}
	public int getIdpersonal(){
		return this.idpersonal; 
	}
	public int getEstatus(){
		return this.estatus; 
	}
	public java.util.Date getFechamod(){
		return this.fechamod; 
	}
	public java.util.Date getHoramod(){
		return this.horamod; 
	}
	public int getTipotabulador(){
		return this.tipotabulador; 
	}
}
