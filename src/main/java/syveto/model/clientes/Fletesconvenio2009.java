/*
 * Holds one freight entry with a six-part key: four int codes plus a double lower bound and a
 * double upper bound. It also carries an int id, normal and express freight amounts, an int
 * multiplier, and the person, date and time of the last change. Every member is a plain setter or
 * getter. Nothing here checks that rangoinicial is at most rangofinal, and nothing computes a
 * charge from the amounts.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Fletesconvenio2009 implements GenericModel{

	/**
	 * PRIMARY KEY
	 */
	private int iddestinoconvenio;

	/**
	 * PRIMARY KEY
	 */
	private int tipomedida;

	/**
	 * PRIMARY KEY
	 */
	private int idempaque;

	/**
	 * PRIMARY KEY
	 */
	private int tipounidad;

	/**
	 * PRIMARY KEY
	 */
	private double rangoinicial;

	/**
	 * PRIMARY KEY
	 */
	private double rangofinal;

	private int idflete;

	private double flete;

	private double fleteexpress;

	private int multiplicarpor;

	private int idpersonal;

	private Date fechamod;

	private Date horamod;

	public Fletesconvenio2009(){
		super();
	}

	/**
	 * @param iddestinoconvenio, tipomedida, idempaque, tipounidad, rangoinicial, rangofinal
	 */
	public Fletesconvenio2009(int iddestinoconvenio, int tipomedida, int idempaque, int tipounidad, double rangoinicial, double rangofinal ){
		// Parameters follow the declared key order: iddestinoconvenio, tipomedida, idempaque,
		// tipounidad, then the two range bounds. The four ints share a type, so passing them in
		// the wrong order still compiles.
		this();
		this.iddestinoconvenio = iddestinoconvenio;
		this.tipomedida = tipomedida;
		this.idempaque = idempaque;
		this.tipounidad = tipounidad;
		this.rangoinicial = rangoinicial;
		this.rangofinal = rangofinal;
	}

	public void setIddestinoconvenio(int v){
		this.iddestinoconvenio = v;
	}
	public void setTipomedida(int v){
		this.tipomedida = v;
	}
	public void setIdempaque(int v){
		this.idempaque = v;
	}
	public void setTipounidad(int v){
		this.tipounidad = v;
	}
	public void setRangoinicial(double v){
		this.rangoinicial = v;
	}
	public void setRangofinal(double v){
		this.rangofinal = v;
	}
	public void setIdflete(int v){
		this.idflete = v;
	}
	public void setFlete(double v){
		this.flete = v;
	}
	public void setFleteexpress(double v){
		this.fleteexpress = v;
	}
	/**
	 * multiplicarpor is stored as a plain int with no meaning applied here; it starts at 0, so a
	 * keyed instance reads 0 until this setter runs.
	 */
	public void setMultiplicarpor(int v){
		this.multiplicarpor = v;
	}
	public void setIdpersonal(int v){
		this.idpersonal = v;
	}
	public void setFechamod(Date v){
		this.fechamod = v;
	}
	public void setHoramod(Date v){
		this.horamod = v;
	}
	public int getIddestinoconvenio(){
		return this.iddestinoconvenio;
	}
	public int getTipomedida(){
		return this.tipomedida;
	}
	public int getIdempaque(){
		return this.idempaque;
	}
	public int getTipounidad(){
		return this.tipounidad;
	}
	public double getRangoinicial(){
		return this.rangoinicial;
	}
	public double getRangofinal(){
		return this.rangofinal;
	}
	public int getIdflete(){
		return this.idflete;
	}
	public double getFlete(){
		return this.flete;
	}
	public double getFleteexpress(){
		return this.fleteexpress;
	}
	public int getMultiplicarpor(){
		return this.multiplicarpor;
	}
	public int getIdpersonal(){
		return this.idpersonal;
	}
	public Date getFechamod(){
		return this.fechamod;
	}
	public Date getHoramod(){
		return this.horamod;
	}
}
