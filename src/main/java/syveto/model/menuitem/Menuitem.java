/*
 * Carries one menu item's data (id, titles, position, image and link texts, action, version,
 * description, banner type and detail) from whoever fills it to whoever reads it, through setters
 * that store and getters that return.
 */
package syveto.model.menuitem;

import syveto.core.GenericModel;

/**
 * Plain holder for one menu item of testcastores.menuitem. It only stores what it is given and
 * checks nothing.
 */
public class Menuitem implements GenericModel{


	/**
	 * idmenuitem reads 0 until set, so a fresh item cannot be told from one whose stored id is 0.
	 */
	private int idmenuitem;
	private String titulo;
	/**
	 * posicion is stored as given; nothing here sorts items by it or rejects two items with the
	 * same posicion.
	 */
	private int posicion;
	private String urlimagen;
	private String imagenlocal;
	private String accion;
	/**
	 * version is kept as text and is neither parsed nor compared here; ordering such strings as
	 * text would put "10" before "9".
	 */
	private String version;
	private String titulonoticia;
	/**
	 * urlimagen, urlvistaprevia, urldetalle and url are plain Strings; none is parsed or checked
	 * as a URL.
	 */
	private String urlvistaprevia;
	private String urldetalle;
	private String descripcion;
	/**
	 * tipobanner is an int passed through untouched, with no meaning given to its values here.
	 */
	private int tipobanner;
	private String url;
	private String detalle;

	
	/**
	 * Leaves every String null and every int 0, so an item never filled reads "" and 0 everywhere
	 * through its getters.
	 */
	public Menuitem(){}


	/**Set*/
	public void setIdmenuitem(int idmenuitem){
		this.idmenuitem = idmenuitem;
	}

	public void setTitulo(String titulo){
		this.titulo = titulo;
	}

	public void setPosicion(int posicion){
		this.posicion = posicion;
	}

	public void setUrlimagen(String urlimagen){
		this.urlimagen = urlimagen;
	}

	public void setImagenlocal(String imagenlocal){
		this.imagenlocal = imagenlocal;
	}

	public void setAccion(String accion){
		this.accion = accion;
	}

	public void setVersion(String version){
		this.version = version;
	}

	public void setTitulonoticia(String titulonoticia){
		this.titulonoticia = titulonoticia;
	}

	public void setUrlvistaprevia(String urlvistaprevia){
		this.urlvistaprevia = urlvistaprevia;
	}

	public void setUrldetalle(String urldetalle){
		this.urldetalle = urldetalle;
	}

	public void setDescripcion(String descripcion){
		this.descripcion = descripcion;
	}

	public void setTipobanner(int tipobanner){
		this.tipobanner = tipobanner;
	}

	public void setUrl(String url){
		this.url = url;
	}

	public void setDetalle(String detalle){
		this.detalle = detalle;
	}


	/**Get*/
	public int getIdmenuitem(){
		return idmenuitem;
	}

	/**
	 * Returns "" instead of null so callers need no null check. Every String getter in this class
	 * follows this rule.
	 */
	public String getTitulo(){
		if(titulo == null)
			return "";
		return titulo;
	}

	public int getPosicion(){
		return posicion;
	}

	public String getUrlimagen(){
		if(urlimagen == null)
			return "";
		return urlimagen;
	}

	public String getImagenlocal(){
		if(imagenlocal == null)
			return "";
		return imagenlocal;
	}

	public String getAccion(){
		if(accion == null)
			return "";
		return accion;
	}

	public String getVersion(){
		if(version == null)
			return "";
		return version;
	}

	public String getTitulonoticia(){
		if(titulonoticia == null)
			return "";
		return titulonoticia;
	}

	public String getUrlvistaprevia(){
		if(urlvistaprevia == null)
			return "";
		return urlvistaprevia;
	}

	public String getUrldetalle(){
		if(urldetalle == null)
			return "";
		return urldetalle;
	}

	public String getDescripcion(){
		if(descripcion == null)
			return "";
		return descripcion;
	}

	public int getTipobanner(){
		return tipobanner;
	}

	public String getUrl(){
		if(url == null)
			return "";
		return url;
	}

	public String getDetalle(){
		if(detalle == null)
			return "";
		return detalle;
	}


}
