package syveto.model.contabilidad;

import syveto.core.GenericModelMA;

/**
 * Same fields as NotaCon, implementing GenericModelMA. NotaCon builds one from its no_nota as the
 * lookup key for NotaConMADao.
 */
public class NotaConMA implements GenericModelMA {

	 //atributos de nota_con
	private  String no_nota;
	private  String tabla;
	private  int status;
	private  int idinforme;

	//contructor de la clase
	public NotaConMA()
	{

	}

	//contructor de la clase con llave primaria
	public NotaConMA(String no_nota)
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
	 // A null no_nota or tabla reads as "".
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
}
