/*
 * Holds one account record keyed by the two strings idcuenta and idoficina, as a mutable bean with
 * no logic beyond reading and writing its fields. Values go in through the keyed constructor or
 * the setters and come out through the getters. No method reads another field or computes
 * anything, so fields can be set in any order and each keeps whatever was last written. String
 * getters turn an unset (null) field into an empty string. Date getters return null as it is, and
 * numeric getters return 0 or 0.0 when nothing was set.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModelMA;

import java.util.Date;

/**
 * No equals or hashCode is declared, so two instances with the same idcuenta and idoficina are
 * still different objects to equals and to hash-based collections.
 */
public class CatcuentasMA implements GenericModelMA
{

	/**
	 * idcuenta and idoficina together are the values the two-argument constructor takes as keys;
	 * both start as null and read back as "" until set.
	 */
	private String idcuenta;
	private String idoficina;
	/**
	 * nivelcuenta, tipocuenta and nombrecuenta get no length or format check here; whatever is
	 * stored comes back unchanged, except null, which comes back as "".
	 */
	private String nivelcuenta;
	private String tipocuenta;
	private String nombrecuenta;
	/**
	 * fechaalta and horaalta are separate Date fields. The setter keeps the caller's Date
	 * reference and the getter returns that same object, so changing the Date outside this class
	 * also changes this record.
	 */
	private Date fechaalta;
	private Date horaalta;
	/**
	 * idusuario and tamnivdet are primitive ints, so an unset value reads as 0 and cannot be told
	 * apart from a stored 0.
	 */
	private int idusuario;
	private int tamnivdet;
	/**
	 * saldoinicial1 through saldoinicial13 are thirteen separate doubles with their own setter and
	 * getter and no array behind them. Code that walks them by number must call each accessor by
	 * name, and any slot never set reads 0.0.
	 */
	private double saldoinicial1;
	private double saldoinicial2;
	private double saldoinicial3;
	private double saldoinicial4;
	private double saldoinicial5;
	private double saldoinicial6;
	private double saldoinicial7;
	private double saldoinicial8;
	private double saldoinicial9;
	private double saldoinicial10;
	private double saldoinicial11;
	private double saldoinicial12;
	private double saldoinicial13;
	/**
	 * cargos and abonos come in thirteen numbered pairs. No total or difference is computed here;
	 * for example, saldoinicial1 100.0 with cargos1 30.0 and abonos1 10.0 stays as three separate
	 * values, and any combined figure must be worked out by the caller.
	 */
	private double cargos1;
	private double abonos1;
	private double cargos2;
	private double abonos2;
	private double cargos3;
	private double abonos3;
	private double cargos4;
	private double abonos4;
	private double cargos5;
	private double abonos5;
	private double cargos6;
	private double abonos6;
	private double cargos7;
	private double abonos7;
	private double cargos8;
	private double abonos8;
	private double cargos9;
	private double abonos9;
	private double cargos10;
	private double abonos10;
	private double cargos11;
	private double abonos11;
	private double cargos12;
	private double abonos12;
	private double cargos13;
	private double abonos13;
	/**
	 * presupuesto1 through presupuesto13 are thirteen more numbered doubles. As doubles they carry
	 * binary rounding: adding slots holding 0.1 and 0.2 gives 0.30000000000000004, not 0.3.
	 */
	private double presupuesto1;
	private double presupuesto2;
	private double presupuesto3;
	private double presupuesto4;
	private double presupuesto5;
	private double presupuesto6;
	private double presupuesto7;
	private double presupuesto8;
	private double presupuesto9;
	private double presupuesto10;
	private double presupuesto11;
	private double presupuesto12;
	private double presupuesto13;
	/**
	 * preanual is stored on its own; nothing here keeps it equal to the sum of presupuesto1 to
	 * presupuesto13, so setting presupuesto1 to 50.0 leaves preanual as it was.
	 */
	private double preanual;
	
	
	/**
	*  Constructor vacio
	*/
	public CatcuentasMA(){}

	/**
	*  Constructor con Primary Keys
	*/
	public CatcuentasMA( String idcuenta, String idoficina )
	{
		// this() runs the no-argument constructor first, so any setup placed there also applies to
		// keyed instances. Only the two key fields are then assigned, and every other field keeps
		// its Java default (null, 0 or 0.0).
		this();
		this.idcuenta = idcuenta;
		this.idoficina = idoficina;
	}
	/**
	*  Metodos set() para los campos
	*/

	public void setIdcuenta(String idcuenta)
	{
		// Setters store the argument directly with no check or trimming, so null is accepted here
		// and later read back as "".
		this.idcuenta = idcuenta;
	}
	public void setIdoficina(String idoficina)
	{
		this.idoficina = idoficina;
	}
	public void setNivelcuenta(String nivelcuenta)
	{
		this.nivelcuenta = nivelcuenta;
	}
	public void setTipocuenta(String tipocuenta)
	{
		this.tipocuenta = tipocuenta;
	}
	public void setNombrecuenta(String nombrecuenta)
	{
		this.nombrecuenta = nombrecuenta;
	}
	public void setFechaalta(Date fechaalta)
	{
		this.fechaalta = fechaalta;
	}
	public void setHoraalta(Date horaalta)
	{
		this.horaalta = horaalta;
	}
	public void setIdusuario(int idusuario)
	{
		this.idusuario = idusuario;
	}
	public void setTamnivdet(int tamnivdet)
	{
		this.tamnivdet = tamnivdet;
	}
	/**
	 * Each numbered setter writes only its own slot; setSaldoinicial2(5.0) leaves saldoinicial1
	 * and saldoinicial3 untouched.
	 */
	public void setSaldoinicial1(double saldoinicial1)
	{
		this.saldoinicial1 = saldoinicial1;
	}
	public void setSaldoinicial2(double saldoinicial2)
	{
		this.saldoinicial2 = saldoinicial2;
	}
	public void setSaldoinicial3(double saldoinicial3)
	{
		this.saldoinicial3 = saldoinicial3;
	}
	public void setSaldoinicial4(double saldoinicial4)
	{
		this.saldoinicial4 = saldoinicial4;
	}
	public void setSaldoinicial5(double saldoinicial5)
	{
		this.saldoinicial5 = saldoinicial5;
	}
	public void setSaldoinicial6(double saldoinicial6)
	{
		this.saldoinicial6 = saldoinicial6;
	}
	public void setSaldoinicial7(double saldoinicial7)
	{
		this.saldoinicial7 = saldoinicial7;
	}
	public void setSaldoinicial8(double saldoinicial8)
	{
		this.saldoinicial8 = saldoinicial8;
	}
	public void setSaldoinicial9(double saldoinicial9)
	{
		this.saldoinicial9 = saldoinicial9;
	}
	public void setSaldoinicial10(double saldoinicial10)
	{
		this.saldoinicial10 = saldoinicial10;
	}
	public void setSaldoinicial11(double saldoinicial11)
	{
		this.saldoinicial11 = saldoinicial11;
	}
	public void setSaldoinicial12(double saldoinicial12)
	{
		this.saldoinicial12 = saldoinicial12;
	}
	public void setSaldoinicial13(double saldoinicial13)
	{
		this.saldoinicial13 = saldoinicial13;
	}
	/**
	 * The cargos and abonos of one number are set by two separate calls, so writing only cargos1
	 * leaves abonos1 at its previous value.
	 */
	public void setCargos1(double cargos1)
	{
		this.cargos1 = cargos1;
	}
	public void setAbonos1(double abonos1)
	{
		this.abonos1 = abonos1;
	}
	public void setCargos2(double cargos2)
	{
		this.cargos2 = cargos2;
	}
	public void setAbonos2(double abonos2)
	{
		this.abonos2 = abonos2;
	}
	public void setCargos3(double cargos3)
	{
		this.cargos3 = cargos3;
	}
	public void setAbonos3(double abonos3)
	{
		this.abonos3 = abonos3;
	}
	public void setCargos4(double cargos4)
	{
		this.cargos4 = cargos4;
	}
	public void setAbonos4(double abonos4)
	{
		this.abonos4 = abonos4;
	}
	public void setCargos5(double cargos5)
	{
		this.cargos5 = cargos5;
	}
	public void setAbonos5(double abonos5)
	{
		this.abonos5 = abonos5;
	}
	public void setCargos6(double cargos6)
	{
		this.cargos6 = cargos6;
	}
	public void setAbonos6(double abonos6)
	{
		this.abonos6 = abonos6;
	}
	public void setCargos7(double cargos7)
	{
		this.cargos7 = cargos7;
	}
	public void setAbonos7(double abonos7)
	{
		this.abonos7 = abonos7;
	}
	public void setCargos8(double cargos8)
	{
		this.cargos8 = cargos8;
	}
	public void setAbonos8(double abonos8)
	{
		this.abonos8 = abonos8;
	}
	public void setCargos9(double cargos9)
	{
		this.cargos9 = cargos9;
	}
	public void setAbonos9(double abonos9)
	{
		this.abonos9 = abonos9;
	}
	public void setCargos10(double cargos10)
	{
		this.cargos10 = cargos10;
	}
	public void setAbonos10(double abonos10)
	{
		this.abonos10 = abonos10;
	}
	public void setCargos11(double cargos11)
	{
		this.cargos11 = cargos11;
	}
	public void setAbonos11(double abonos11)
	{
		this.abonos11 = abonos11;
	}
	public void setCargos12(double cargos12)
	{
		this.cargos12 = cargos12;
	}
	public void setAbonos12(double abonos12)
	{
		this.abonos12 = abonos12;
	}
	public void setCargos13(double cargos13)
	{
		this.cargos13 = cargos13;
	}
	public void setAbonos13(double abonos13)
	{
		this.abonos13 = abonos13;
	}
	public void setPresupuesto1(double presupuesto1)
	{
		this.presupuesto1 = presupuesto1;
	}
	public void setPresupuesto2(double presupuesto2)
	{
		this.presupuesto2 = presupuesto2;
	}
	public void setPresupuesto3(double presupuesto3)
	{
		this.presupuesto3 = presupuesto3;
	}
	public void setPresupuesto4(double presupuesto4)
	{
		this.presupuesto4 = presupuesto4;
	}
	public void setPresupuesto5(double presupuesto5)
	{
		this.presupuesto5 = presupuesto5;
	}
	public void setPresupuesto6(double presupuesto6)
	{
		this.presupuesto6 = presupuesto6;
	}
	public void setPresupuesto7(double presupuesto7)
	{
		this.presupuesto7 = presupuesto7;
	}
	public void setPresupuesto8(double presupuesto8)
	{
		this.presupuesto8 = presupuesto8;
	}
	public void setPresupuesto9(double presupuesto9)
	{
		this.presupuesto9 = presupuesto9;
	}
	public void setPresupuesto10(double presupuesto10)
	{
		this.presupuesto10 = presupuesto10;
	}
	public void setPresupuesto11(double presupuesto11)
	{
		this.presupuesto11 = presupuesto11;
	}
	public void setPresupuesto12(double presupuesto12)
	{
		this.presupuesto12 = presupuesto12;
	}
	public void setPresupuesto13(double presupuesto13)
	{
		this.presupuesto13 = presupuesto13;
	}
	/**
	 * setPreanual overwrites only preanual and does not spread the amount over the numbered
	 * presupuesto slots.
	 */
	public void setPreanual(double preanual)
	{
		this.preanual = preanual;
	}


	/**
	*  Metodos get() para los campos
	*/

	public String getIdcuenta( )
	{
		// Returning "" for null lets callers use string methods on the result without a null
		// check, but an unset key and a key set to "" look the same.
		if(this.idcuenta==null)
		{
			return "";
		}
		else
		{
			return this.idcuenta;
		}
	}
	public String getIdoficina( )
	{
		if(this.idoficina==null)
		{
			return "";
		}
		else
		{
			return this.idoficina;
		}
	}
	public String getNivelcuenta( )
	{
		if(this.nivelcuenta==null)
		{
			return "";
		}
		else
		{
			return this.nivelcuenta;
		}
	}
	public String getTipocuenta( )
	{
		if(this.tipocuenta==null)
		{
			return "";
		}
		else
		{
			return this.tipocuenta;
		}
	}
	public String getNombrecuenta( )
	{
		if(this.nombrecuenta==null)
		{
			return "";
		}
		else
		{
			return this.nombrecuenta;
		}
	}
	/**
	 * Unlike the String getters, the Date getters return null when unset, so callers must check
	 * before formatting or comparing.
	 */
	public Date getFechaalta( )
	{
		return this.fechaalta;
	}
	public Date getHoraalta( )
	{
		return this.horaalta;
	}
	public int getIdusuario( )
	{
		return this.idusuario;
	}
	public int getTamnivdet( )
	{
		return this.tamnivdet;
	}
	/**
	 * The double getters return the stored value with no rounding, so a NaN or infinity set
	 * earlier comes back unchanged.
	 */
	public double getSaldoinicial1( )
	{
		return this.saldoinicial1;
	}
	public double getSaldoinicial2( )
	{
		return this.saldoinicial2;
	}
	public double getSaldoinicial3( )
	{
		return this.saldoinicial3;
	}
	public double getSaldoinicial4( )
	{
		return this.saldoinicial4;
	}
	public double getSaldoinicial5( )
	{
		return this.saldoinicial5;
	}
	public double getSaldoinicial6( )
	{
		return this.saldoinicial6;
	}
	public double getSaldoinicial7( )
	{
		return this.saldoinicial7;
	}
	public double getSaldoinicial8( )
	{
		return this.saldoinicial8;
	}
	public double getSaldoinicial9( )
	{
		return this.saldoinicial9;
	}
	public double getSaldoinicial10( )
	{
		return this.saldoinicial10;
	}
	public double getSaldoinicial11( )
	{
		return this.saldoinicial11;
	}
	public double getSaldoinicial12( )
	{
		return this.saldoinicial12;
	}
	public double getSaldoinicial13( )
	{
		return this.saldoinicial13;
	}
	public double getCargos1( )
	{
		return this.cargos1;
	}
	public double getAbonos1( )
	{
		return this.abonos1;
	}
	public double getCargos2( )
	{
		return this.cargos2;
	}
	public double getAbonos2( )
	{
		return this.abonos2;
	}
	public double getCargos3( )
	{
		return this.cargos3;
	}
	public double getAbonos3( )
	{
		return this.abonos3;
	}
	public double getCargos4( )
	{
		return this.cargos4;
	}
	public double getAbonos4( )
	{
		return this.abonos4;
	}
	public double getCargos5( )
	{
		return this.cargos5;
	}
	public double getAbonos5( )
	{
		return this.abonos5;
	}
	public double getCargos6( )
	{
		return this.cargos6;
	}
	public double getAbonos6( )
	{
		return this.abonos6;
	}
	public double getCargos7( )
	{
		return this.cargos7;
	}
	public double getAbonos7( )
	{
		return this.abonos7;
	}
	public double getCargos8( )
	{
		return this.cargos8;
	}
	public double getAbonos8( )
	{
		return this.abonos8;
	}
	public double getCargos9( )
	{
		return this.cargos9;
	}
	public double getAbonos9( )
	{
		return this.abonos9;
	}
	public double getCargos10( )
	{
		return this.cargos10;
	}
	public double getAbonos10( )
	{
		return this.abonos10;
	}
	public double getCargos11( )
	{
		return this.cargos11;
	}
	public double getAbonos11( )
	{
		return this.abonos11;
	}
	public double getCargos12( )
	{
		return this.cargos12;
	}
	public double getAbonos12( )
	{
		return this.abonos12;
	}
	public double getCargos13( )
	{
		return this.cargos13;
	}
	public double getAbonos13( )
	{
		return this.abonos13;
	}
	public double getPresupuesto1( )
	{
		return this.presupuesto1;
	}
	public double getPresupuesto2( )
	{
		return this.presupuesto2;
	}
	public double getPresupuesto3( )
	{
		return this.presupuesto3;
	}
	public double getPresupuesto4( )
	{
		return this.presupuesto4;
	}
	public double getPresupuesto5( )
	{
		return this.presupuesto5;
	}
	public double getPresupuesto6( )
	{
		return this.presupuesto6;
	}
	public double getPresupuesto7( )
	{
		return this.presupuesto7;
	}
	public double getPresupuesto8( )
	{
		return this.presupuesto8;
	}
	public double getPresupuesto9( )
	{
		return this.presupuesto9;
	}
	public double getPresupuesto10( )
	{
		return this.presupuesto10;
	}
	public double getPresupuesto11( )
	{
		return this.presupuesto11;
	}
	public double getPresupuesto12( )
	{
		return this.presupuesto12;
	}
	public double getPresupuesto13( )
	{
		return this.presupuesto13;
	}
	/**
	 * getPreanual returns the value last given to setPreanual, or 0.0; it is not worked out from
	 * the presupuesto slots.
	 */
	public double getPreanual( )
	{
		return this.preanual;
	}
	

}
