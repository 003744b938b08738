/*
 * Holds one history row for an evidence entry, keyed by its own int id together with idevidencias.
 * It carries a name, int codes for status, type, binario and req_info, and who made the last
 * change and when. Every member is a plain setter or getter, and getNombre is the only getter that
 * maps null to an empty string.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Historico_catalogo_evidencias implements GenericModel{

	/**
	 * PRIMARY KEY
	 */
	private int idhistorico_catalogo_evidencias;

	/**
	 * PRIMARY KEY
	 */
	private int idevidencias;

	private String nombre;

	private int estatus;

	private int tipo_evidencia;

	private int binario;

	private int idPersonal;

	private Date fechaMod;

	private Date horaMod;

	/**
	 * Si requiere informacion
	 */
	private int req_info;

	public Historico_catalogo_evidencias(){
		super();
	}

	/**
	 * @param idhistorico_catalogo_evidencias, idevidencias
	 */
	public Historico_catalogo_evidencias(int idhistorico_catalogo_evidencias, int idevidencias ){
		// Sets only the two key ids; nombre reads back as "" and every other int as 0 until its
		// setter is called.
		this();
		this.idhistorico_catalogo_evidencias = idhistorico_catalogo_evidencias;
		this.idevidencias = idevidencias;
	}

	public void setIdhistorico_catalogo_evidencias(int v){
		this.idhistorico_catalogo_evidencias = v;
	}
	public void setIdevidencias(int v){
		this.idevidencias = v;
	}
	public void setNombre(String v){
		this.nombre = v;
	}
	public void setEstatus(int v){
		this.estatus = v;
	}
	public void setTipo_evidencia(int v){
		this.tipo_evidencia = v;
	}
	public void setBinario(int v){
		this.binario = v;
	}
	public void setIdPersonal(int v){
		this.idPersonal = v;
	}
	/**
	 * fechaMod and horaMod use mixed-case names here, unlike fechamod and horamod in the other
	 * classes of this package, so accessor names differ between these classes.
	 */
	public void setFechaMod(Date v){
		this.fechaMod = v;
	}
	public void setHoraMod(Date v){
		this.horaMod = v;
	}
	public void setReq_info(int v){
		this.req_info = v;
	}
	public int getIdhistorico_catalogo_evidencias(){
		return this.idhistorico_catalogo_evidencias;
	}
	public int getIdevidencias(){
		return this.idevidencias;
	}
	public String getNombre(){
		if(nombre==null){
			return "";
		}
		return this.nombre;
	}
	public int getEstatus(){
		return this.estatus;
	}
	public int getTipo_evidencia(){
		return this.tipo_evidencia;
	}
	public int getBinario(){
		return this.binario;
	}
	public int getIdPersonal(){
		return this.idPersonal;
	}
	public Date getFechaMod(){
		return this.fechaMod;
	}
	public Date getHoraMod(){
		return this.horaMod;
	}
	public int getReq_info(){
		return this.req_info;
	}
}
