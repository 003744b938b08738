/*
 * Holds one record with its own idconceptochecklist, four further int fields (tipochecklist,
 * idespecialidad, idconcepto, idtipounidad), an estatus, a fechacreacion and the idpersonal,
 * fechamod and horamod fields. Three constructors fill different subsets. One takes only the key,
 * one takes the key with idpersonal, estatus and the two mod dates, and one takes every field but
 * the key. Every getter returns its field unchanged, so unset Dates come back null and unset ints
 * come back 0.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Conceptochecklist implements GenericModel 
{
    private int idconceptochecklist;
    private int idpersonal;
    /**
     * fechacreacion is a separate Date from fechamod and horamod. Only the no-key constructor and
     * setFechacreacion fill it.
     */
    private Date fechacreacion;
    private int tipochecklist;
    private int idespecialidad;
    private int idconcepto;
    private int idtipounidad;
    private int estatus;
    private Date fechamod;
    private Date horamod; 

    public Conceptochecklist() {}
    
    /**
     * Sets only the key after running the empty constructor.
     */
    public Conceptochecklist(int idconceptochecklist)
    {
        this();
        this.idconceptochecklist = idconceptochecklist;
    }

    /**
     * Sets the key, idpersonal, estatus and the two mod dates. fechacreacion stays null and
     * tipochecklist, idespecialidad, idconcepto and idtipounidad stay 0, so this instance carries
     * only the values passed.
     */
    public Conceptochecklist(int idconceptochecklist, int idpersonal, int estatus, Date fechamod, Date horamod) {
        this.idconceptochecklist = idconceptochecklist;
        this.idpersonal = idpersonal;
        this.estatus = estatus;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }

    /**
     * Fills everything except idconceptochecklist, which stays 0 until setIdconceptochecklist is
     * called.
     */
    public Conceptochecklist(int idpersonal, Date fechacreacion, int tipochecklist, int idespecialidad, int idconcepto, int idtipounidad,int estatus, Date fechamod, Date horamod) {
        this.idpersonal = idpersonal;
        this.fechacreacion = fechacreacion;
        this.tipochecklist = tipochecklist;
        this.idespecialidad = idespecialidad;
        this.idconcepto = idconcepto;
        this.idtipounidad = idtipounidad;
        this.estatus = estatus;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }

    public void setIdconceptochecklist(int idconceptochecklist) 
    {
        this.idconceptochecklist=idconceptochecklist;
    }
    
    public void setIdpersonal(int idpersonal)
    {
        this.idpersonal = idpersonal;
    }
    
    public void setFechacreacion(Date fechacreacion)
    {
        this.fechacreacion = fechacreacion;
    }
    
    public void setTipochecklist(int tipochecklist)
    {
        this.tipochecklist = tipochecklist;
    }
    
    public void setIdespecialidad(int idespecialidad)
    {
        this.idespecialidad = idespecialidad;
    }
    
    public void setIdconcepto(int idconcepto)
    {
        this.idconcepto = idconcepto;
    }
    
    public void setIdtipounidad(int idtipounidad)
    {
        this.idtipounidad = idtipounidad;
    }
    
    public void setEstatus(int estatus)
    {
        this.estatus = estatus;
    }
    
    public void setFechamod(Date fechamod)
    {
        this.fechamod = fechamod;
    }
    
    public void setHoramod(Date horamod)
    {
        this.horamod = horamod;
    }
 
    /**
     * Returns 0 for an instance built by the no-key constructor until the setter runs.
     */
    public int getIdconceptochecklist()
    {
        return this.idconceptochecklist;
    }
    
    public int getIdpersonal()
    {
        return this.idpersonal;
    }
    
    public Date getFechacreacion()
    {
        return this.fechacreacion;
    }
    
    public int getTipochecklist()
    {
        return this.tipochecklist;
    }
    
    public int getIdespecialidad()
    {
        return this.idespecialidad;
    }
    
    public int getIdconcepto()
    {
        return this.idconcepto;
    }
    
    public int getIdtipounidad()
    {
        return this.idtipounidad;
    }
    
    /**
     * Returns 0 for an instance built by the key-only constructor, since only the two longer
     * constructors and setEstatus set estatus.
     */
    public int getEstatus()
    {
        return this.estatus;
    }
    
    public Date getFechamod()
    {
        return this.fechamod;
    }
    
    public Date getHoramod()
    {
        return this.horamod;
    }
}
