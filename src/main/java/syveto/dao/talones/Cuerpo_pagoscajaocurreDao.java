/*
 * Reads and writes rows of talones.cuerpo_pagoscajaocurre, whose rows are identified by the three
 * columns idpagocajaocurre, idoficina and cla_talon. Every database method opens its own
 * connection with persistencia.connect(server), binds values through PreparedParams, stores the
 * SQL with its values inlined in lastQuery, and closes the statement, result set and connection in
 * its finally block. SQL errors are logged with that query and turned into -1 or null rather than
 * thrown. edit first calls find to load the stored row, then replaces lastQuery with a statement
 * listing only the columns that changed. The join variant of findBy maps each row through a chain
 * of getMapFromRS calls, one per join, on DAOs taken from the injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Cuerpo_pagoscajaocurre;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements GenericDao for Cuerpo_pagoscajaocurre. Instances keep lastQuery between calls, so a
 * caller should read getLastQuery right after the call it wants to inspect, before the next call
 * overwrites it.
 */
public class Cuerpo_pagoscajaocurreDao implements GenericDao<Cuerpo_pagoscajaocurre> {
    /**
     * Source of connections; every call asks it for a new connection to server and closes that
     * connection itself.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, set once from the injected value bound as "Server13".
     */
    protected String server;
    /**
     * SQL of the latest call with its parameters rendered in. Most methods clear it on entry, edit
     * may leave it empty when nothing changed, and getCurrentDate never touches it.
     */
    protected String lastQuery= "";

    /**
     * Default query of getCount(cb); criteria are appended after it with the same WHERE rules as
     * findBy.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.cuerpo_pagoscajaocurre";
    /**
     * Base of findBy(cb) and, through it, of findAll.
     */
    private final static String FIND_BY_BASE = "SELECT * FROM talones.cuerpo_pagoscajaocurre";
    /**
     * The three placeholders are bound in the order idpagocajaocurre, idoficina, cla_talon, which
     * find and remove follow.
     */
    private final static String FIND_BY_ID = "SELECT * FROM talones.cuerpo_pagoscajaocurre WHERE idpagocajaocurre = ? "
                + "AND idoficina = ? "
                + "AND cla_talon = ? ";
    /**
     * No column list is given, so the 18 values bound in create must follow the table's own column
     * order.
     */
    private final static String INSERT = "INSERT INTO talones.cuerpo_pagoscajaocurre VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private final static String DELETE = "DELETE FROM talones.cuerpo_pagoscajaocurre WHERE idpagocajaocurre = ? "
                + "AND idoficina = ? "
                + "AND cla_talon = ? ";
    /**
     * Fifteen SET columns are followed by the three key columns in the WHERE, so edit never
     * changes the key itself.
     */
    private final static String UPDATE = "UPDATE talones.cuerpo_pagoscajaocurre SET fechatalon = ?, remitentetalon = ?, "
                + "tipopago = ?, importe = ?, importeapagar = ?, idformapago = ?, idbanco = ?, "
                + "idcuenta = ?, estatus = ?, idpersonalautorizo = ?, observaciones = ?, "
                + "ocurre_natural = ?, idpersonal = ?, fechamod = ?, "
                + "horamod = ? WHERE idpagocajaocurre = ? "
                + "AND idoficina = ? "
                + "AND cla_talon = ?";    

    /**
     * Guice supplies both arguments; server is whatever string is bound under that name.
     */
    @Inject
    public Cuerpo_pagoscajaocurreDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia=persistencia;
        this.server=server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
        
    /**
     * Inserts o with all 18 columns, including the caller-chosen idpagocajaocurre. The returned
     * value is the affected-row count from executeUpdate (1 for one inserted row), not a generated
     * key, and -1 if the insert fails.
     */
    @Override
    public long create(Cuerpo_pagoscajaocurre o) {
        lastQuery= "";
        PreparedStatement ps= null;
        ResultSet rs= null;
        Connection conn= persistencia.connect(server);
        try {
            long key;
            ps= conn.prepareStatement(INSERT);
            PreparedParams pp= new PreparedParams(ps);
            int i= 1;
            pp.setInt(i++, o.getIdpagocajaocurre());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getCla_talon());
            // Null dates stay null; otherwise the java.util.Date is converted to java.sql.Date by
            // its millisecond value.
            pp.setDate(i++, o.getFechatalon()!= null? new java.sql.Date(o.getFechatalon().getTime()):null);
            pp.setString(i++, o.getRemitentetalon());
            pp.setInt(i++, o.getTipopago());
            pp.setDouble(i++, o.getImporte());
            pp.setDouble(i++, o.getImporteapagar());
            pp.setInt(i++, o.getIdformapago());
            pp.setInt(i++, o.getIdbanco());
            pp.setString(i++, o.getIdcuenta());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonalautorizo());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getOcurre_natural());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod()!= null? new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!= null? new java.sql.Time(o.getHoramod().getTime()):null);
            // Rendered before executing so that, if executeUpdate throws, the catch block logs the
            // exact statement that failed.
            lastQuery= DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key= ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().
                    getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    
    /**
     * Updates the non-key columns of the row matched by obj's three key fields. The row is first
     * loaded with find, on its own connection; if it is not found or find fails, -1 is returned
     * and no UPDATE is sent. Otherwise returns the affected-row count, or -1 on a SQL error.
     */
    @Override
    public int edit(Cuerpo_pagoscajaocurre obj) {
        lastQuery= "";
        // find resets lastQuery and sets it to its SELECT; the UPDATE below then overwrites it.
        Cuerpo_pagoscajaocurre original= this.find(obj);
        if(original!= null) {
            Cuerpo_pagoscajaocurre o= obj;
            PreparedStatement ps= null;
            ResultSet rs= null;
            Connection conn= persistencia.connect(server);
            try {
                ps= conn.prepareStatement(UPDATE);
                PreparedParams pp= new PreparedParams(ps);
                int i= 1;
                pp.setDate(i++, o.getFechatalon()!= null? new java.sql.Date(o.getFechatalon().getTime()):null);
                pp.setString(i++, o.getRemitentetalon());
                pp.setInt(i++, o.getTipopago());
                pp.setDouble(i++, o.getImporte());
                pp.setDouble(i++, o.getImporteapagar());
                pp.setInt(i++, o.getIdformapago());
                pp.setInt(i++, o.getIdbanco());
                pp.setString(i++, o.getIdcuenta());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonalautorizo());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getOcurre_natural());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod()!= null? new java.sql.Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, o.getHoramod()!= null? new java.sql.Time(o.getHoramod().getTime()):null);
                // Key values go last because the WHERE clause follows the fifteen SET placeholders
                // in UPDATE.
                pp.setInt(i++, o.getIdpagocajaocurre());
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getCla_talon());
                lastQuery= DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key= ps.executeUpdate();
                // On success the full UPDATE in lastQuery is swapped for the shorter one built
                // from the differences between the stored row and obj; it is empty when no column
                // differed.
                if(key>= 0)
                    lastQuery= getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().
                        getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    
    /**
     * Deletes by the three key fields of o and returns the number of rows deleted, so 0 means no
     * row matched; -1 on a SQL error.
     */
    @Override
    public int remove(Cuerpo_pagoscajaocurre o) {
        lastQuery= "";
        PreparedStatement ps= null;
        ResultSet rs= null;
        Connection conn= persistencia.connect(server);
        try {
            int key;
            ps= conn.prepareStatement(DELETE);
            PreparedParams pp= new PreparedParams(ps);
            int i= 1;
            pp.setInt(i++, o.getIdpagocajaocurre());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getCla_talon());
            lastQuery= DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key= ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().
                    getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    
    /**
     * Only the three key fields of o are used. Returns a new entity built from the first matching
     * row, or null both when no row matches and when the query fails, so callers cannot tell these
     * apart.
     */
    @Override
    public Cuerpo_pagoscajaocurre find(Cuerpo_pagoscajaocurre o) {
        lastQuery= "";
        PreparedStatement ps= null;
        ResultSet rs= null;
        Connection conn= persistencia.connect(server);
        try {
            ps= conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp= new PreparedParams(ps);
            int i= 1;
            pp.setInt(i++, o.getIdpagocajaocurre());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getCla_talon());
            lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs= ps.executeQuery();
            if (!rs.next()) 
                return null;
            o= getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().
                    getStackTrace());
            return null;
        } finally {            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    }
    
    /**
     * Runs the SELECT that jb renders and returns one ModelMap per row, holding one model per join
     * keyed by its alias. A null jb gives an empty list without touching the database; any
     * exception, including a join with no DAO class, is logged and gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null) return new ArrayList<>();
        lastQuery= "";
        ModelMap mm= null;
        List<ModelMap> list= new ArrayList<>();
        PreparedStatement ps= null;
        ResultSet rs= null;
        Connection conn= persistencia.connect(server);
        try {
            // When cb has values, " WHERE " is put between the join SQL and the criteria; with no
            // values the criteria text is appended as is, so it must carry its own leading space
            // and keyword.
            if(cb==null)
                ps= conn.prepareStatement(jb.toString());
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps= conn.prepareStatement(jb.toString()+ " WHERE "+ cb.getPreparedCriteria());
            else
                ps= conn.prepareStatement(jb.toString() + cb.getPreparedCriteria()); 
            int i=1;
            if(cb!=null)
            {
                if(cb.getValuesList()!=null) {
                    // Values are bound in list order, so their order must match the placeholders
                    // in cb's prepared criteria.
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery= DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.
                            getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery= jb.toString()+cb.getPreparedCriteria();
            } else
                lastQuery= jb.toString();
            rs= ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for each row because getMapFromRS consumes it while
                // walking the joins; index starts at 1 and actual is null so that the first join
                // supplies the alias.
                mm= getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!=null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().
                    getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }     
    }
    
    /**
     * Same criteria handling as the join variant, over SELECT * of this table only. Example: if
     * cb's prepared criteria is "estatus = ?" with values [1], the statement is FIND_BY_BASE + "
     * WHERE estatus = ?" with 1 bound to the first placeholder. Returns an empty list when nothing
     * matches and null on a SQL error.
     */
    @Override
    public List<Cuerpo_pagoscajaocurre> findBy(CriteriaBuilder cb) {
        lastQuery= "";
        Cuerpo_pagoscajaocurre o= null;
        List<Cuerpo_pagoscajaocurre> list= new ArrayList<>();
        PreparedStatement ps= null;
        ResultSet rs= null;
        Connection conn= persistencia.connect(server);
        try {
            if(cb== null)
                ps= conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
                ps= conn.prepareStatement(FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria());
            else
                ps= conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());        
            int i= 1;
            if(cb!= null)
                if(cb.getValuesList()!= null) {
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+ " WHERE "+ cb.
                            getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery= FIND_BY_BASE+ cb.getPreparedCriteria();
            else
                lastQuery= FIND_BY_BASE;
            rs= ps.executeQuery();
            while (rs.next()) {
                // getEntityFromRS reads by column name, so the column order of the SELECT does not
                // matter.
                o= getEntityFromRS(rs);
                if(o!=null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().
                    getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }    
    }

    
    /**
     * A null criteria builder makes findBy run FIND_BY_BASE unchanged, returning every row.
     */
    @Override
    public List<Cuerpo_pagoscajaocurre> findAll() {
        return findBy(null);
    }
   
    
    /**
     * query must return the count in its first column; criteria are added with the same WHERE
     * rules as findBy. Returns 0 if the query yields no row and -1 on a SQL error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery= "";
        PreparedStatement ps= null;
        ResultSet rs= null;
        int rows= 0;
        Connection conn= persistencia.connect(server);
        try {
            if(cb== null)
                ps= conn.prepareStatement(query);
            else if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
                ps= conn.prepareStatement(query+ " WHERE "+ cb.getPreparedCriteria());
            else
                ps= conn.prepareStatement(query+ cb.getPreparedCriteria());        
            int i= 1;
            if(cb!= null)
                if(cb.getValuesList()!= null) {
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery= DBUtils.getQueryFromprepareStatement(query+ " WHERE "+ cb.
                            getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery= query+ cb.getPreparedCriteria();
            else
                lastQuery= query;
            rs= ps.executeQuery();
            if (rs.next())
                rows= rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().
                    getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }    
    }

    
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }
    
    /**
     * Counts every row, since null criteria leave GET_COUNT unchanged.
     */
    @Override
    public int getCount() {
        return this.getCount(null);
    }


    /**
     * Takes the time from the database server's clock through SELECT CURRENT_TIMESTAMP, returned
     * as a java.sql.Timestamp typed as java.util.Date; null if there is no row or on error.
     * lastQuery is left as it was, and the literal query is what gets logged.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps= null;
        ResultSet rs= null;
        Connection conn= persistencia.connect(server);
        try {
            ps= conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs= ps.executeQuery();
            if (!rs.next())
                return null;
            java.util.Date o= rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().
                    getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }    
    }


    /**
     * Maps the row the cursor is on, so the caller must already have called rs.next. Columns are
     * read by unqualified name, and SQL NULL in an int or double column comes back as 0 or 0.0
     * through the JDBC primitive getters. A null rs gives null.
     */
    @Override
    public Cuerpo_pagoscajaocurre getEntityFromRS(ResultSet rs) throws SQLException {
        Cuerpo_pagoscajaocurre o= null;
        if(rs!=null) {
            o= new Cuerpo_pagoscajaocurre();
            o.setIdpagocajaocurre(rs.getInt("idpagocajaocurre"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setFechatalon(rs.getDate("fechatalon"));
            o.setRemitentetalon(rs.getString("remitentetalon"));
            o.setTipopago(rs.getInt("tipopago"));
            o.setImporte(rs.getDouble("importe"));
            o.setImporteapagar(rs.getDouble("importeapagar"));
            o.setIdformapago(rs.getInt("idformapago"));
            o.setIdbanco(rs.getInt("idbanco"));
            o.setIdcuenta(rs.getString("idcuenta"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonalautorizo(rs.getInt("idpersonalautorizo"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setOcurre_natural(rs.getInt("ocurre_natural"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    
    /**
     * Builds one model from the current row for one join and recurses into the DAO of the next
     * join. The alias comes from actual, or on the first call from the next join in the iterator,
     * and every column is read as alias.column. The deepest call creates the ModelMap and each
     * level adds its model on the way back. index grows by one per column read, 18 here, and is
     * passed on. Example: joins [a, b] with index 1: this call takes a, reads a.*, reaches 19,
     * takes b and hands rs, 19, the same iterator and b to b's DAO.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,  Iterator<Join> join, Join actual) throws SQLException,
             InstantiationException, IllegalAccessException {
        ModelMap mc= null;
        Cuerpo_pagoscajaocurre o= null;
        if(rs!=null && join!=null) {
            String alias=null;
            if(actual!=null)
                alias=actual.getAlias();
            else if(join.hasNext()){
                Join j= join.next();
                alias=j.getAlias();
            }
            o= new Cuerpo_pagoscajaocurre();
            o.setIdpagocajaocurre(rs.getInt(alias+".idpagocajaocurre"));
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            o.setCla_talon(rs.getString(alias+".cla_talon"));
            index++;
            o.setFechatalon(rs.getDate(alias+".fechatalon"));
            index++;
            o.setRemitentetalon(rs.getString(alias+".remitentetalon"));
            index++;
            o.setTipopago(rs.getInt(alias+".tipopago"));
            index++;
            o.setImporte(rs.getDouble(alias+".importe"));
            index++;
            o.setImporteapagar(rs.getDouble(alias+".importeapagar"));
            index++;
            o.setIdformapago(rs.getInt(alias+".idformapago"));
            index++;
            o.setIdbanco(rs.getInt(alias+".idbanco"));
            index++;
            o.setIdcuenta(rs.getString(alias+".idcuenta"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setIdpersonalautorizo(rs.getInt(alias+".idpersonalautorizo"));
            index++;
            o.setObservaciones(rs.getString(alias+".observaciones"));
            index++;
            o.setOcurre_natural(rs.getInt(alias+".ocurre_natural"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            if(join.hasNext()) {
                Join j= join.next();
                // A join without a DAO class cannot be mapped; the RuntimeException reaches the
                // caller, where findBy(cb, jb) logs it and returns null.
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next level's DAO is obtained from the Guice injector by the class the join
                // names, so its constructor dependencies are injected.
                GenericDao dao= (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc= dao.getMapFromRS(rs, index, join, j);
            } else
                mc= new ModelMap(new HashMap<String, Object>());
            // Added after the recursion returns, so the map already holds the models of later
            // joins.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds, for logging only, an UPDATE that sets just the columns whose values differ between
     * before and after, with values rendered in, and returns "" when none differ; it sends nothing
     * to the database. Primitive columns are compared with !=, nullable strings with
     * Objects.equals, and dates with a null-aware pair of checks.
     */
    private String getShortUpdate(Cuerpo_pagoscajaocurre before, Cuerpo_pagoscajaocurre after) throws SQLException {
        ArrayList<Object> lista= new ArrayList<>();
        String temp= "UPDATE talones.cuerpo_pagoscajaocurre SET ";
        if(before.getIdpagocajaocurre()!=after.getIdpagocajaocurre()) {
            temp+= "idpagocajaocurre = ?, ";
           lista.add(after.getIdpagocajaocurre());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())) {
            temp+= "idoficina = ?, ";
           lista.add(after.getIdoficina());
        }
        if(!before.getCla_talon().equals(after.getCla_talon())) {
            temp+= "cla_talon = ?, ";
           lista.add(after.getCla_talon());
        }
        // First branch: before has a date that is not equal to after's, a null after included.
        // Second branch: exactly one of the two is null, which covers before null and after set;
        // both null passes neither check, so no change is listed.
        if(before.getFechatalon()!=null && !before.getFechatalon().equals(after.getFechatalon())) {
            temp+= "fechatalon = ?, ";
           lista.add(after.getFechatalon());
        } else if(before.getFechatalon()!=after.getFechatalon() && (before.getFechatalon()==null 
                    || after.getFechatalon()==null)) {
            temp+= "fechatalon = ?, ";
           lista.add(after.getFechatalon());
        }
        if(!Objects.equals(before.getRemitentetalon(), after.getRemitentetalon())) {
            temp+= "remitentetalon = ?, ";
           lista.add(after.getRemitentetalon());
        }
        if(before.getTipopago()!=after.getTipopago()) {
            temp+= "tipopago = ?, ";
           lista.add(after.getTipopago());
        }
        if(before.getImporte()!=after.getImporte()) {
            temp+= "importe = ?, ";
           lista.add(after.getImporte());
        }
        if(before.getImporteapagar()!=after.getImporteapagar()) {
            temp+= "importeapagar = ?, ";
           lista.add(after.getImporteapagar());
        }
        if(before.getIdformapago()!=after.getIdformapago()) {
            temp+= "idformapago = ?, ";
           lista.add(after.getIdformapago());
        }
        if(before.getIdbanco()!=after.getIdbanco()) {
            temp+= "idbanco = ?, ";
           lista.add(after.getIdbanco());
        }
        if(!Objects.equals(before.getIdcuenta(), after.getIdcuenta())) {
            temp+= "idcuenta = ?, ";
           lista.add(after.getIdcuenta());
        }
        if(before.getEstatus()!=after.getEstatus()) {
            temp+= "estatus = ?, ";
           lista.add(after.getEstatus());
        }
        if(before.getIdpersonalautorizo()!=after.getIdpersonalautorizo()) {
            temp+= "idpersonalautorizo = ?, ";
           lista.add(after.getIdpersonalautorizo());
        }
        if(!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp+= "observaciones = ?, ";
           lista.add(after.getObservaciones());
        }
        if(before.getOcurre_natural()!=after.getOcurre_natural()) {
            temp+= "ocurre_natural = ?, ";
           lista.add(after.getOcurre_natural());
        }
        if(before.getIdpersonal()!=after.getIdpersonal()) {
            temp+= "idpersonal = ?, ";
           lista.add(after.getIdpersonal());
        }
        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())) {
            temp+= "fechamod = ?, ";
           lista.add(after.getFechamod());
        } else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null 
                    || after.getFechamod()==null)) {
            temp+= "fechamod = ?, ";
           lista.add(after.getFechamod());
        }
        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())) {
            temp+= "horamod = ?, ";
           lista.add(after.getHoramod());
        } else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null 
                    || after.getHoramod()==null)) {
            temp+= "horamod = ?, ";
           lista.add(after.getHoramod());
        }
        // Still equal to the prefix means no column differed. Otherwise the trailing ", " is cut
        // off before the WHERE is added. Example: only importe changed from 100.0 to 120.0 gives
        // "... SET importe = ? WHERE idpagocajaocurre = ? AND idoficina = ? AND cla_talon = ?"
        // with values [120.0, id, office, talon].
        if(!temp.equals("UPDATE talones.cuerpo_pagoscajaocurre SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp+= " WHERE idpagocajaocurre = ? "
                + "AND idoficina = ? "
                + "AND cla_talon = ?";
           // Key values come from after, in the same order as the WHERE placeholders.
           lista.add(after.getIdpagocajaocurre());
            lista.add(after.getIdoficina());
            lista.add(after.getCla_talon());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        } else
            return "";
    }
}
