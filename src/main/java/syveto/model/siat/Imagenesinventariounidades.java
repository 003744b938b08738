/*
 * Holds three ints and one String behind plain accessors. The int constructor sets only idimagen.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Imagenesinventariounidades implements GenericModel {

	private int idimagen;

	private int idunidadinventario;

	private String urlimagen;

	/**
	 * Any int is accepted; nothing here limits tipoimagen to a set of values.
	 */
	private int tipoimagen;

	public Imagenesinventariounidades() {
	}

	public Imagenesinventariounidades(int idimagen) {
		this();

		this.idimagen = idimagen;
	}

	public void setIdimagen(int idimagen) {
		this.idimagen = idimagen;
	}

	public void setIdunidadinventario(int idunidadinventario) {
		this.idunidadinventario = idunidadinventario;
	}

	public void setUrlimagen(String urlimagen) {
		this.urlimagen = urlimagen;
	}

	public void setTipoimagen(int tipoimagen) {
		this.tipoimagen = tipoimagen;
	}


	public int getIdimagen() {
		return this.idimagen;
	}

	public int getIdunidadinventario() {
		return this.idunidadinventario;
	}

	/**
	 * The String is returned as stored, with no check of its form. Only a null value is replaced,
	 * and it reads back as "".
	 */
	public String getUrlimagen() {
		if (this.urlimagen == null) {
			return "";
		} else {
			return this.urlimagen;
		}
	}

	public int getTipoimagen() {
		return this.tipoimagen;
	}

}
