/*
 * Reads and writes rows of the clientes.fichatecnicaclientes table through JDBC, mapping each row
 * to a Fichatecnicaclientes model with thirteen fields identified by the composite key
 * idfichatecnica, idcliente and idoficinacliente. Each method opens its own connection from the
 * injected Persistencia, runs one prepared statement and closes everything in finally. Errors are
 * logged rather than thrown, and callers see them as -1 or null. The lastQuery field is shared by
 * all methods that run a table statement and is overwritten by each call. getEntityFromRS maps
 * flat results, while getMapFromRS walks a chain of joined DAOs recursively to build one ModelMap
 * per row.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Fichatecnicaclientes;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class FichatecnicaclientesDao implements GenericDao<Fichatecnicaclientes> {
    
    /**
     * Source of connections; every method asks it for a fresh connection on each call instead of
     * keeping one open.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call, bound by the named injection on the
     * constructor.
     */
    protected String server;
    /**
     * Text of the most recent statement with its parameters filled in, used in error logs and
     * exposed by getLastQuery; it is reset to empty at the start of every data method except
     * getCurrentDate.
     */
    protected String lastQuery = "";
    
    /**
     * Built by the injector; both arguments are required because the injection is not optional.
     */
    @Inject(optional = false)
    public FichatecnicaclientesDao(Persistencia persistencia, @Named(value = "Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Obtener el ultimo query ejecutado.
     * @return 
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Default prefix for getCount(cb); criteria are appended to it the same way as for the select
     * queries.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.fichatecnicaclientes";  
     
     /**
      * Base select that findBy(cb) extends with criteria text, and that findAll runs alone.
      */
     private static final String FIND_BY_BASE = "SELECT * FROM clientes.fichatecnicaclientes"; 
     
     /**
      * The three placeholders are bound in key order: idfichatecnica, idcliente, idoficinacliente.
      */
     private static final String FIND_BY_ID = "SELECT * FROM clientes.fichatecnicaclientes WHERE idfichatecnica = ? AND idcliente = ? AND idoficinacliente = ? ";  
     
     /**
      * Thirteen positional placeholders with no column list, so create must bind values in the
      * table's own column order.
      */
     private static final String INSERT = "INSERT INTO clientes.fichatecnicaclientes VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"; 
     
     private static final String DELETE = "DELETE FROM clientes.fichatecnicaclientes WHERE idfichatecnica = ? AND idcliente = ? AND idoficinacliente = ? ";  
     
     /**
      * Ten SET placeholders come first and the three key placeholders last; edit binds in exactly
      * this order.
      */
     private static final String UPDATE = "UPDATE clientes.fichatecnicaclientes SET contratofirmado = ?, fechavencimientocontrato = ?, iniciooperaciones = ?, fechaalta = ?, horaalta = ?, idpersonalalta = ?, fechamod = ?, horamod = ?, idpersonalmod = ?, fichasrequeridas = ? WHERE idfichatecnica = ? AND idcliente = ? AND idoficinacliente = ?";      
     
    /**
     * Returns the number of rows inserted as reported by executeUpdate, or -1 when any
     * SQLException occurs.
     */
    @Override
    public long create(Fichatecnicaclientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is taken before the try, so it is closed in finally even when preparing
        // the statement fails.
        Connection conn = persistencia.connect(server);
        try {           
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdfichatecnica());
            pp.setInt(i++,o.getIdcliente());
            pp.setString(i++,o.getIdoficinacliente());
            pp.setInt(i++,o.getContratofirmado());
             // Converts the model's date to java.sql.Date through its millisecond value; a null
             // model value is bound as null.
             pp.setDate(i++,o.getFechavencimientocontrato() != null ? new Date(o.getFechavencimientocontrato().getTime()) : null);
             pp.setDate(i++,o.getIniciooperaciones() != null ? new Date(o.getIniciooperaciones().getTime()) : null);
             pp.setDate(i++,o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
             // Time columns get the same millisecond conversion, into java.sql.Time.
             pp.setTime(i++,o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null);
            pp.setInt(i++,o.getIdpersonalalta());
             pp.setDate(i++,o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
             pp.setTime(i++,o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++,o.getIdpersonalmod());
            pp.setInt(i++,o.getFichasrequeridas());
            // Recorded before execution so that the catch block logs the full statement if
            // executeUpdate fails.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }	

    /**
     * Returns the updated row count, or -1 when no row matches the key or the update throws; a
     * missing row means no UPDATE is sent.
     */
    @Override
    public int edit(Fichatecnicaclientes obj) {
        lastQuery = "";
        // The stored row is loaded first so getShortUpdate can compare it with the new values
        // after the update succeeds.
        Fichatecnicaclientes original = find(obj);
        if (original != null) {
            Fichatecnicaclientes o = obj;
            PreparedStatement ps = null;       
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;                        
                            // Binding order follows UPDATE: the ten non-key columns first, in the
                            // same sequence as the SET clause.
                            pp.setInt(i++,o.getContratofirmado());
                             pp.setDate(i++,o.getFechavencimientocontrato() != null ? new Date(o.getFechavencimientocontrato().getTime()) : null);
                             pp.setDate(i++,o.getIniciooperaciones() != null ? new Date(o.getIniciooperaciones().getTime()) : null);
                             pp.setDate(i++,o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
                             pp.setTime(i++,o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null);
                            pp.setInt(i++,o.getIdpersonalalta());
                             pp.setDate(i++,o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                             pp.setTime(i++,o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                            pp.setInt(i++,o.getIdpersonalmod());
                            pp.setInt(i++,o.getFichasrequeridas());
                // The key columns fill the WHERE placeholders, so the key itself can never be
                // changed through this method.
                pp.setInt(i++,o.getIdfichatecnica());
                pp.setInt(i++,o.getIdcliente());
                pp.setString(i++,o.getIdoficinacliente());                 

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update, lastQuery is replaced with a statement listing only
                // the changed columns, or an empty string when nothing differs from the stored
                // row.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Deletes by the composite key and returns the affected row count: 0 when no row matches, -1
     * on SQLException.
     */
    @Override
    public int remove(Fichatecnicaclientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setInt(i++,o.getIdfichatecnica());
            pp.setInt(i++,o.getIdcliente());
            pp.setString(i++,o.getIdoficinacliente());                 
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up one row by the composite key and returns a new model built from it, or null when
     * nothing matches or the query fails.
     */
    @Override
    public Fichatecnicaclientes find(Fichatecnicaclientes o) {
        lastQuery = "";
        PreparedStatement ps = null;       
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++,o.getIdfichatecnica());
            pp.setInt(i++,o.getIdcliente());
            pp.setString(i++,o.getIdoficinacliente());                 

            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; the key is expected to identify at most one row.
            if (rs.next()) {
                // The parameter is reassigned to a new object, so the caller's instance is left
                // unchanged.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs a joined query whose SELECT and FROM text comes from jb and returns one ModelMap per
     * result row, keyed by join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join description nothing is queried and an empty list is returned.
        if(jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();		
        PreparedStatement ps = null;		
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no criteria the join text runs as is; with bound values " WHERE " is inserted
            // before the criteria; with no values the criteria text is appended directly.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    // Values are bound by position in list order, so they must match the order of
                    // the ? marks in getPreparedCriteria.
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                // Each row gets a fresh iterator from the join list, so mapping always starts
                // again from the first join's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Catches Exception rather than SQLException, so failures from reflection or a missing
            // join DAO in getMapFromRS also end here and yield null instead of a list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
		
    /**
     * Same three-way criteria handling as the join version, but over FIND_BY_BASE, mapping each
     * row with getEntityFromRS.
     */
    @Override
    public List<Fichatecnicaclientes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Fichatecnicaclientes o = null;
        List<Fichatecnicaclientes> list = new ArrayList<>();		
        PreparedStatement ps = null;		
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // A null result means the query failed, while an empty list means it ran and matched
            // nothing.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Calls findBy with no criteria, so FIND_BY_BASE runs with no WHERE clause.
     */
    @Override
    public List<Fichatecnicaclientes> findAll() {
        return findBy(null);
    }

    /**
     * The query argument supplies the SELECT text and the criteria are appended as in findBy; the
     * first column of the first row is read as the count.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;		
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = query;
            }
            rs = ps.executeQuery();		         
            // When the result has no row, rows keeps its initial 0; only a SQLException gives -1.
            if(rs.next())
                rows = rs.getInt(1);
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }            
        return rows;
    }

    /**
     * Counts with GET_COUNT as the base query, for example returning the number of rows matching
     * cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row in the table, since no criteria are passed.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Obtener la fecha actual de la base de datos.
     * @return Fecha actual
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;		
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");		                 
            rs = ps.executeQuery();
            if(rs.next()) {
                // java.sql.Timestamp extends java.util.Date, so the timestamp is returned without
                // conversion.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(FichatecnicaclientesDao.this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP" , Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the row under the cursor by column name; the caller must already have called next. A
     * null ResultSet gives null rather than an exception.
     */
    @Override
    public Fichatecnicaclientes getEntityFromRS(ResultSet rs) throws SQLException {
        Fichatecnicaclientes o = null;
        if (rs != null) {
            o = new Fichatecnicaclientes();

                     // Under JDBC, getInt returns 0 for SQL NULL, while getDate and getTime return
                     // null.
                     o.setIdfichatecnica(rs.getInt("idfichatecnica"));
                     o.setIdcliente(rs.getInt("idcliente"));
                     o.setIdoficinacliente(rs.getString("idoficinacliente"));
                     o.setContratofirmado(rs.getInt("contratofirmado"));
                     o.setFechavencimientocontrato(rs.getDate("fechavencimientocontrato"));
                     o.setIniciooperaciones(rs.getDate("iniciooperaciones"));
                     o.setFechaalta(rs.getDate("fechaalta"));
                     o.setHoraalta(rs.getTime("horaalta"));
                     o.setIdpersonalalta(rs.getInt("idpersonalalta"));
                     o.setFechamod(rs.getDate("fechamod"));
                     o.setHoramod(rs.getTime("horamod"));
                     o.setIdpersonalmod(rs.getInt("idpersonalmod"));
                     o.setFichasrequeridas(rs.getInt("fichasrequeridas"));                 
           
            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds one ModelMap for the current row by mapping this entity and then handing off to the
     * DAO of the next join, so every DAO in the chain adds its own model.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, 
                                 int index, 
                                 Iterator<Join> join, 
                                 Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Fichatecnicaclientes o = null;
        if (rs != null && join != null) {
            String alias = null;
            GenericDao dao;
            // On a recursive call the caller has already taken this DAO's join from the iterator
            // and passes it as actual; on the first call actual is null and the next join is taken
            // here.
            if(actual != null) {
                alias = actual.getAlias();
            }
            else {
                if(join.hasNext()) {
                        Join j = join.next();
                        alias = j.getAlias();
                }
            }
                    o = new Fichatecnicaclientes();

                     // Columns are read by label alias.column, so the joined query must expose
                     // each column under its alias-qualified name.
                     o.setIdfichatecnica(rs.getInt(alias+".idfichatecnica"));
                    // index is not used to read columns here; it only counts the thirteen columns
                    // consumed, so the next DAO receives index plus 13, e.g. a first call with 1
                    // hands 14 onward.
                    index = index + 1;
                     o.setIdcliente(rs.getInt(alias+".idcliente"));
                    index = index + 1;
                     o.setIdoficinacliente(rs.getString(alias+".idoficinacliente"));
                    index = index + 1;
                     o.setContratofirmado(rs.getInt(alias+".contratofirmado"));
                    index = index + 1;
                     o.setFechavencimientocontrato(rs.getDate(alias+".fechavencimientocontrato"));
                    index = index + 1;
                     o.setIniciooperaciones(rs.getDate(alias+".iniciooperaciones"));
                    index = index + 1;
                     o.setFechaalta(rs.getDate(alias+".fechaalta"));
                    index = index + 1;
                     o.setHoraalta(rs.getTime(alias+".horaalta"));
                    index = index + 1;
                     o.setIdpersonalalta(rs.getInt(alias+".idpersonalalta"));
                    index = index + 1;
                     o.setFechamod(rs.getDate(alias+".fechamod"));
                    index = index + 1;
                     o.setHoramod(rs.getTime(alias+".horamod"));
                    index = index + 1;
                     o.setIdpersonalmod(rs.getInt(alias+".idpersonalmod"));
                    index = index + 1;
                     o.setFichasrequeridas(rs.getInt(alias+".fichasrequeridas"));
                    index = index + 1;                 
            // If more joins remain, the next one decides which DAO maps the following part of the
            // row.
            if(join.hasNext()) {
                Join j = join.next();
                // Each further join must name its DAO class, because that class is looked up in
                // the injector.
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // The same iterator is passed on, so each level consumes exactly one join and
                // recursion ends when the list runs out.
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else {
                // The last DAO in the chain creates the map that every earlier level then fills as
                // the calls return.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Models are added after the recursive call returns, so the deepest join's model goes
            // into the map first and this one last.
            mc.addModel(alias, o);
        } 
        return mc;
    }

    /**
     * Builds a loggable UPDATE that lists only the columns whose values differ between the stored
     * row and the new values, with the new values filled in.
     */
    private String getShortUpdate(Fichatecnicaclientes before, Fichatecnicaclientes after) throws SQLException {
             ArrayList<Object> lista = new ArrayList<>();
             String temp = "UPDATE clientes.fichatecnicaclientes SET ";
                     // Each differing column appends "column = ?, " and adds the new value to
                     // lista, keeping the marks and values in the same order.
                     if(before.getIdfichatecnica() != after.getIdfichatecnica()) {
                             temp += "idfichatecnica = ?, ";
                         lista.add(after.getIdfichatecnica());
                     }
                     if(before.getIdcliente() != after.getIdcliente()) {
                             temp += "idcliente = ?, ";
                         lista.add(after.getIdcliente());
                     }
                     if(!before.getIdoficinacliente().equals(after.getIdoficinacliente())) {
                             temp += "idoficinacliente = ?, ";
                         lista.add(after.getIdoficinacliente());
                     }
                     if(before.getContratofirmado() != after.getContratofirmado()) {
                             temp += "contratofirmado = ?, ";
                         lista.add(after.getContratofirmado());
                     }
                     // The first branch covers a non-null old date that differs from the new one,
                     // including a new null; the else-if covers an old null replaced by a non-null
                     // value, and two nulls add nothing.
                     if( (before.getFechavencimientocontrato() != null) && !before.getFechavencimientocontrato().equals(after.getFechavencimientocontrato())  ){
                             temp += "fechavencimientocontrato = ?, ";
                         lista.add(after.getFechavencimientocontrato());
                     }
                     else if(before.getFechavencimientocontrato() != after.getFechavencimientocontrato() && (before.getFechavencimientocontrato() == null || after.getFechavencimientocontrato() == null) ) {
                             temp += "fechavencimientocontrato = ?, ";
                         lista.add(after.getFechavencimientocontrato());
                     }
                     if( (before.getIniciooperaciones() != null) && !before.getIniciooperaciones().equals(after.getIniciooperaciones())  ){
                             temp += "iniciooperaciones = ?, ";
                         lista.add(after.getIniciooperaciones());
                     }
                     else if(before.getIniciooperaciones() != after.getIniciooperaciones() && (before.getIniciooperaciones() == null || after.getIniciooperaciones() == null) ) {
                             temp += "iniciooperaciones = ?, ";
                         lista.add(after.getIniciooperaciones());
                     }
                     if( (before.getFechaalta() != null) && !before.getFechaalta().equals(after.getFechaalta())  ){
                             temp += "fechaalta = ?, ";
                         lista.add(after.getFechaalta());
                     }
                     else if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null) ) {
                             temp += "fechaalta = ?, ";
                         lista.add(after.getFechaalta());
                     }
                     if( (before.getHoraalta() != null) && !before.getHoraalta().equals(after.getHoraalta())  ){
                             temp += "horaalta = ?, ";
                         lista.add(after.getHoraalta());
                     }
                     else if(before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null) ) {
                             temp += "horaalta = ?, ";
                         lista.add(after.getHoraalta());
                     }
                     if(before.getIdpersonalalta() != after.getIdpersonalalta()) {
                             temp += "idpersonalalta = ?, ";
                         lista.add(after.getIdpersonalalta());
                     }
                     if( (before.getFechamod() != null) && !before.getFechamod().equals(after.getFechamod())  ){
                             temp += "fechamod = ?, ";
                         lista.add(after.getFechamod());
                     }
                     else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null) ) {
                             temp += "fechamod = ?, ";
                         lista.add(after.getFechamod());
                     }
                     if( (before.getHoramod() != null) && !before.getHoramod().equals(after.getHoramod())  ){
                             temp += "horamod = ?, ";
                         lista.add(after.getHoramod());
                     }
                     else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null) ) {
                             temp += "horamod = ?, ";
                         lista.add(after.getHoramod());
                     }
                     if(before.getIdpersonalmod() != after.getIdpersonalmod()) {
                             temp += "idpersonalmod = ?, ";
                         lista.add(after.getIdpersonalmod());
                     }
                     if(before.getFichasrequeridas() != after.getFichasrequeridas()) {
                             temp += "fichasrequeridas = ?, ";
                         lista.add(after.getFichasrequeridas());
                     }
             // If no column was appended, the text still equals the prefix and an empty string is
             // returned.
             if(!temp.equals("UPDATE clientes.fichatecnicaclientes SET ")) {
                 // Drops the trailing ", " left by the last appended column before the WHERE
                 // clause is added.
                 temp = temp.substring(0, temp.length() - 2);
                 temp += " WHERE idfichatecnica = ? AND idcliente = ? AND idoficinacliente = ?";
                 // The key values come from the new object, matching the key that edit used in its
                 // WHERE clause.
                 lista.add(after.getIdfichatecnica());
                 lista.add(after.getIdcliente());
                 lista.add(after.getIdoficinacliente());
                 return DBUtils.getQueryFromprepareStatement(temp, lista);
             } else {
                 return "";
             }
     }       
}
