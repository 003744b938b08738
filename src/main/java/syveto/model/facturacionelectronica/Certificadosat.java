/*
 * Holds one Certificadosat row keyed by idcertificado and tied to an idempresa. It holds estatus
 * and two approval numbers as ints, nocertificado, llavepublica, llaveprivada and pass as Strings,
 * and a fechainicio/fechafin Date pair. It only stores values; it does not read files, parse the
 * key strings or compare the dates with the current time.
 */
package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

import java.util.Date;

public class Certificadosat implements GenericModel {
	
	private int idcertificado;
	private int idempresa;
	private int estatus;
	private int anioaprobacion;
	private int noaprobacion;
	private String nocertificado;
	private String llavepublica;
	private String llaveprivada;
	private String pass;
	/**
	 * fechainicio and fechafin are stored independently, so nothing prevents fechafin from
	 * preceding fechainicio, and either may be null on a new object.
	 */
	private Date fechainicio;
	private Date fechafin;

	// costructores
	public Certificadosat(){}
	public Certificadosat(int idcertificado){
		this();
		this.idcertificado=idcertificado;
	}
	
	// sets
	public void setIdcertificado(int idcertificado){
		this.idcertificado=idcertificado;
	}
	public void setIdempresa(int idempresa){
		this.idempresa=idempresa;
	}
	public void setEstatus(int estatus){
		this.estatus=estatus;
	}
	public void setAnioaprobacion(int anioaprobacion){
		this.anioaprobacion=anioaprobacion;
	}
	public void setNoaprobacion(int noaprobacion){
		this.noaprobacion=noaprobacion;
	}
	public void setNocertificado(String nocertificado){
		this.nocertificado=nocertificado;
	}
	public void setLlavepublica(String llavepublica){
		this.llavepublica=llavepublica;
	}
	public void setLlaveprivada(String llaveprivada){
		this.llaveprivada=llaveprivada;
	}
	public void setPass(String pass){
		this.pass=pass;
	}
	public void setFechainicio(Date fechainicio){
		this.fechainicio=fechainicio;
	}
	public void setFechafin(Date fechafin){
		this.fechafin=fechafin;
	}
	
	// gets
	public int getIdcertificado(){
		return idcertificado;
	}
	public int getIdempresa(){
		return idempresa;
	}
	public int getEstatus(){
		return estatus;
	}
	public int getAnioaprobacion(){
		return anioaprobacion;
	}
	public int getNoaprobacion(){
		return noaprobacion;
	}
	public String getNocertificado(){
		// Each of the four String getters returns "" for null, so callers checking for a missing
		// value have to test isEmpty() rather than compare with null.
		if (nocertificado==null) return "";
		return nocertificado;
	}
	public String getLlavepublica(){
		if (llavepublica==null) return "";
		return llavepublica;
	}
	public String getLlaveprivada(){
		if (llaveprivada==null) return "";
		return llaveprivada;
	}
	public String getPass(){
		if (pass==null) return "";
		return pass;
	}
	public Date getFechainicio(){
		return fechainicio;
	}
	public Date getFechafin(){
		return fechafin;
	}
}
