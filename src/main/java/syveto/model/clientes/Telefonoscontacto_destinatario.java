package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/*
 * Telefonoscontacto_destinatario
 * Clase que define los campos de la tabla telefonoscontacto_destinatario en
 * la base de datos de Clientes
 */
public class Telefonoscontacto_destinatario implements GenericModel {

	/**
	 * The key has three parts: iddestinatario, idejecliente and the phone number itself.
	 */
	private long iddestinatario;
	private int idejecliente;
	/**
	 * numero is part of the key and is a String, so "55 1234" and "551234" are different keys.
	 */
	private String numero;
	private int tipo;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	/*
	 * constructor default
	 */
	public Telefonoscontacto_destinatario() {
	}

	/*
	 * constructor basado en llave unica de la tabla
	 * @param iddestinatario PK
	 * @param idejecliente PK
	 * @param numero PK
	 */
	public Telefonoscontacto_destinatario(long iddestinatario, int idejecliente, String numero) {
		// Default constructor first, then the three key parts.
		this();
		this.iddestinatario = iddestinatario;
		this.idejecliente = idejecliente;
		this.numero = numero;
	}

	/*
	 * setter para iddestinatario
	 * @param iddestinatario
	 */
	public void setIddestinatario(long iddestinatario){
		this.iddestinatario = iddestinatario;
	}

	/*
	 * setter para idejecliente
	 * @param idejecliente
	 */
	public void setIdejecliente(int idejecliente){
		this.idejecliente = idejecliente;
	}

	/*
	 * setter para numero
	 * @param numero
	 */
	public void setNumero(String numero){
		this.numero = numero;
	}

	/*
	 * setter para tipo
	 * @param tipo
	 */
	public void setTipo(int tipo){
		this.tipo = tipo;
	}

	/*
	 * setter para idpersonal
	 * @param idpersonal
	 */
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	/*
	 * setter para fechamod
	 * @param fechamod
	 */
	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}

	/*
	 * setter para horamod
	 * @param horamod
	 */
	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}


	/*
	 * getter para iddestinatario
	 * @return iddestinatario
	 */
	public long getIddestinatario(){
		return this.iddestinatario;
	}

	/*
	 * getter para idejecliente
	 * @return idejecliente
	 */
	public int getIdejecliente(){
		return this.idejecliente;
	}

	/*
	 * getter para numero
	 * @return numero
	 */
	public String getNumero(){
		// A null numero reads back as "", so a key built with null looks the same as one built
		// with "".
		if(this.numero == null){
			return "";
		}
		return this.numero;
	}

	/*
	 * getter para tipo
	 * @return tipo
	 */
	public int getTipo(){
		return this.tipo;
	}

	/*
	 * getter para idpersonal
	 * @return idpersonal
	 */
	public int getIdpersonal(){
		return this.idpersonal;
	}

	/*
	 * getter para fechamod
	 * @return fechamod
	 */
	public Date getFechamod(){
		// May be null, and it is the same Date object as stored.
		return this.fechamod;
	}

	/*
	 * getter para horamod
	 * @return horamod
	 */
	public Date getHoramod(){
		return this.horamod;
	}


}
