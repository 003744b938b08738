/*
 * Mutable GenericModel bean holding an int key, two strings and a Date. It also has two ficha
 * slots, an InputStream and a byte array, which are set and read independently of each other.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.io.InputStream;
import java.util.Date;

public class Imagen_producto_almacen implements GenericModel {
	
	private int idproducto;
	private String clave;
	private String img_producto;
	private Date fechahora_mod;
	/**
	 * An InputStream can be read only once, so a caller that reads getFicha() consumes it and a
	 * later read of the same object gets only the remaining bytes.
	 */
	private InputStream ficha;
	private byte[] ficha2;

	public void setFicha(InputStream ficha) {
		this.ficha = ficha;
	}

	public void setFicha2(byte[] ficha2) {
		this.ficha2 = ficha2;
	}

	public InputStream getFicha() {
		return ficha;
	}

	/**
	 * Returns the stored array itself, so edits by the caller change this object's bytes.
	 */
	public byte[] getFicha2() {
		return ficha2;
	}

	public Imagen_producto_almacen() {
	}

	public Imagen_producto_almacen(int idproducto) {
		this();
		this.idproducto = idproducto;
	}

	//setters...................
	public void setIdproducto(int idproducto) {
		this.idproducto = idproducto;
	}

	public void setClave(String clave) {
		this.clave = clave;
	}

	public void setImg_producto(String img_producto) {
		this.img_producto = img_producto;
	}

	public void setFechahora_mod(Date fechahora_mod) {
		this.fechahora_mod = fechahora_mod;
	}

	//getters...................
	public int getIdproducto() {
		return this.idproducto;
	}

	public String getClave() {
		if (this.clave == null) {
			return "";
		}
		return this.clave;
	}

	public String getImg_producto() {
		if(this.img_producto == null) {
			return "";
		}
		return this.img_producto;
	}

	public Date getFechahora_mod() {
		return this.fechahora_mod;
	}

}
