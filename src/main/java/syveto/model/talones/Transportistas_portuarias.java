/*
 * Holds one record's values in private fields with a one-field setter and getter for each, and
 * does no validation or computation. The int id can be given at construction; everything else
 * comes in through setters. String getters replace null with "", while the two Date getters return
 * the stored reference or null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Transportistas_portuarias implements GenericModel{

	/***************************************************************************
	***         **********************************************------PROPERTIES
	***************************************************************************/
	
	private int idtransportistas_portuarias;
	/**
	 * The String fields through nextel accept any text or null; their getters turn null into "".
	 */
	private String nombre;
	private String contacto;
	private String tel_oficina;
	private String extension;
	private String nextel;
	/**
	 * estatus, idciudad and idpersonal are ints that read 0 until set.
	 */
	private int estatus;
	/**
	 * idestado is a String while idciudad is an int, so the two are set and read with different
	 * types.
	 */
	private String idestado;
	private int idciudad;
	private int idpersonal;
	/**
	 * fechamod and horamod are separate Dates, and no setter here updates them automatically.
	 */
	private Date fechamod;
	private Date horamod;


	/***************************************************************************
	***     **********************************************------CONSTRUCTORES
	***************************************************************************/

	public Transportistas_portuarias(){
	
	}

	/**
	 * Runs the empty constructor, then sets only the id; every other field keeps its Java default.
	 */
	public Transportistas_portuarias( int  idtransportistas_portuarias){
		this();
		this.idtransportistas_portuarias=idtransportistas_portuarias;
	}
	
	/***************************************************************************
	***             ******************************************------SETTERS
	***************************************************************************/

	public void setIdtransportistas_portuarias(int idtransportistas_portuarias){
		this.idtransportistas_portuarias=idtransportistas_portuarias;
	}

	public void setNombre(String nombre){
		this.nombre=nombre;
	}

	public void setContacto(String contacto){
		this.contacto=contacto;
	}

	public void setTel_oficina(String tel_oficina){
		this.tel_oficina=tel_oficina;
	}

	public void setExtension(String extension){
		this.extension=extension;
	}

	public void setNextel(String nextel){
		this.nextel=nextel;
	}

	public void setEstatus(int estatus){
		this.estatus=estatus;
	}

	public void setIdestado(String idestado){
		this.idestado=idestado;
	}

	public void setIdciudad(int idciudad){
		this.idciudad=idciudad;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal=idpersonal;
	}

	/**
	 * Stores the caller's Date reference, so later changes to that object are visible through
	 * getFechamod.
	 */
	public void setFechamod(Date fechamod){
		this.fechamod=fechamod;
	}

	public void setHoramod(Date horamod){
		this.horamod=horamod;
	}

	

	
	/***************************************************************************
	***             ******************************************------GETTERS
	***************************************************************************/	public int getIdtransportistas_portuarias(){
		return idtransportistas_portuarias;
	}

	public String getNombre(){
		// A null nombre comes back as "", which also makes an unset nombre indistinguishable from
		// an empty one.
		if(nombre==null)return "";
		return nombre;
	}

	public String getContacto(){
		if(contacto==null)return "";
		return contacto;
	}

	public String getTel_oficina(){
		if(tel_oficina==null)return "";
		return tel_oficina;
	}

	public String getExtension(){
		if(extension==null)return "";
		return extension;
	}

	public String getNextel(){
		if(nextel==null)return "";
		return nextel;
	}

	public int getEstatus(){
		return estatus;
	}

	public String getIdestado(){
		if(idestado==null)return "";
		return idestado;
	}

	public int getIdciudad(){
		return idciudad;
	}

	public int getIdpersonal(){
		return idpersonal;
	}

	/**
	 * Returns the stored Date or null; there is no default value.
	 */
	public Date getFechamod(){
		return fechamod;
	}

	public Date getHoramod(){
		return horamod;
	}

	

	
}
