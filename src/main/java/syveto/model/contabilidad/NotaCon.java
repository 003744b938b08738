package syveto.model.contabilidad;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.contabilidad.NotaConMADao;

public class NotaCon implements GenericModel {

	 //atributos de nota_con
	private  String no_nota;
	private  String tabla;
	private  int status;
	private  int idinforme;

	//contructor de la clase
	public NotaCon()
	{

	}

	//contructor de la clase con llave primaria
	public NotaCon(String no_nota)
	{
	  this();
	  this.no_nota = no_nota;
	}

	//setter de los atributos de nota_con
	public void setNo_nota(String no_nota)
	{
	  this.no_nota = no_nota;
	}

	public void setTabla(String tabla)
	{
	  this.tabla = tabla;
	}

	public void setStatus(int status)
	{
	  this.status = status;
	}

	public void setIdinforme(int idinforme)
	{
	  this.idinforme = idinforme;
	}

	//getter de los atributos de nota_con
	public String getNo_nota()
	{
	 if(no_nota == null)
	 return "";
	 return no_nota;
	}

	public String getTabla()
	{
	 if(tabla == null)
	 return "";
	 return tabla;
	}

	public int getStatus()
	{
	  return status;
	}

	public int getIdinforme()
	{
	  return idinforme;
	}
	
	/* Modelo General de la tabla */
	private NotaConMA objNotaConMA = null;
	
	/**
	 * Set objNotaConMA
	 * @param o
	 */
	public void setObjNotaConMA(NotaConMA o) {
		this.objNotaConMA = o;
	}

	/**
	 * Devuelve objNotaConMA
	 * @param recargar true = Forzar nueva consulta, false = ninguna accion
	 * @return NotaConMA
	 */
	public NotaConMA getObjNotaConMA(boolean recargar) {
		// Queries only when nothing is cached or recargar is true. If find returns null, the cache
		// stays empty, so every later call queries again.
		if (this.objNotaConMA == null || recargar) {
			NotaConMADao dao = InjectorContainer.getInject().getInstance(NotaConMADao.class);
			// The table name must be set on the dao before find. An unset tabla passes "" because
			// getTabla never returns null.
			dao.setTabla(this.getTabla());
			this.objNotaConMA = dao.find(new NotaConMA(this.getNo_nota()));
		}
		return objNotaConMA;
	}

	/**
	 * Devuelve objNotaConMA (Consulta a BD solo 1ra vez)
	 * @return NotaConMA
	 */
	public NotaConMA getObjNotaConMA() {
		// Reuses the cached object when present.
		return this.getObjNotaConMA(false);
	}
}
