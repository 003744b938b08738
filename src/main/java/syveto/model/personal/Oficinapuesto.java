/*
 * Holds an int key, a String idoficina and three further int ids. These are set through the keyed
 * constructor or setters and read back unchanged, except that getIdoficina returns "" in place of
 * null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class Oficinapuesto implements GenericModel{
	private int idoficinapuesto;
	private String idoficina;
	private int idpuesto;
	private int idpersonal;
	private int idcaptura;

	public Oficinapuesto(){

	}

	public Oficinapuesto(int idoficinapuesto){
		this();
		this.idoficinapuesto = idoficinapuesto;
	}

	public void setIdoficinapuesto(int idoficinapuesto){
		this.idoficinapuesto = idoficinapuesto;
	}

	public void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}

	public void setIdpuesto(int idpuesto){
		this.idpuesto = idpuesto;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	public void setIdcaptura(int idcaptura){
		this.idcaptura = idcaptura;
	}

	public int getIdoficinapuesto(){
		return this.idoficinapuesto;
	}

	/**
	 * A null idoficina reads back as "". This includes one never set because only the int key was
	 * passed to the constructor.
	 */
	public String getIdoficina(){
		if(this.idoficina==null)
			return "";
		else
			return this.idoficina;
	}

	public int getIdpuesto(){
		return this.idpuesto;
	}

	public int getIdpersonal(){
		return this.idpersonal;
	}

	public int getIdcaptura(){
		return this.idcaptura;
	}

} // Fin de la clase Oficinapuesto
