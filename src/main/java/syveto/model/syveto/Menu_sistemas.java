package syveto.model.syveto;

import syveto.core.GenericModel;

/**
 * Holds one row identified by idm; pid and idsistema are further ints, and menu and link are text.
 */
public class Menu_sistemas implements GenericModel{
	
	//----------------------------------------	
	//------------ ATRIBUTOS ------------------ 
	//----------------------------------------
	private int idm;
	/**
	 * pid is a plain int defaulting to 0; nothing here checks that it names an existing idm or
	 * that it differs from idm.
	 */
	private int pid;
	private int idsistema;
	private String menu;
	private String link;
	/**
	 * orden is not validated, so duplicates and negatives are stored as given.
	 */
	private int orden;
	private int estatus;

	
	//----------------------------------------
	//-------- FUNCIONES PUBLICAS ---------
	//----------------------------------------


	public	Menu_sistemas(){

	}

	public  Menu_sistemas(int idm){
		this();

		this.idm=idm;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param idm Valor a establecer permitido hasta 10 cifras
	   */
	public void setIdm(int idm){
		this.idm=idm;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param pid Valor a establecer permitido hasta 10 cifras
	   */
	public void setPid(int pid){
		this.pid=pid;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param idsistema Valor a establecer permitido hasta 10 cifras
	   */
	public void setIdsistema(int idsistema){
		this.idsistema=idsistema;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param menu Valor a establecer
	   */
	public void setMenu(String menu){
		this.menu=menu;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param link Valor a establecer
	   */
	public void setLink(String link){
		this.link=link;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param orden Valor a establecer permitido hasta 10 cifras
	   */
	public void setOrden(int orden){
		this.orden=orden;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param estatus Valor a establecer permitido hasta 10 cifras
	   */
	public void setEstatus(int estatus){
		this.estatus=estatus;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getIdm(){
		return this.idm;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getPid(){
		return this.pid;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getIdsistema(){
		return this.idsistema;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getMenu(){
		if(this.menu==null)
			return "";
		else
			return this.menu;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getLink(){
		// An unset link reads as "", not null.
		if(this.link==null)
			return "";
		else
			return this.link;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getOrden(){
		return this.orden;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getEstatus(){
		// Returns 0 when never set.
		return this.estatus;
	}
}
