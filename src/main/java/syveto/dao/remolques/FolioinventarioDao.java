/*
 * Reads and writes rows of the remolques.folioinventario table, one Folioinventario per row, keyed
 * by the pair idfolio and idoficina. Every method that runs SQL opens its own connection through
 * persistencia.connect(server), binds parameters in placeholder order, stores the rendered
 * statement in lastQuery and closes the result set, statement and connection in a finally block.
 * SQL errors are logged with lastQuery and turned into -1 or null instead of being thrown. edit
 * calls find first and then replaces lastQuery with an UPDATE listing only the changed columns.
 * Joined queries are mapped by getMapFromRS, which passes one shared join iterator from DAO to DAO
 * through the injector.
 */
package syveto.dao.remolques;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remolques.Folioinventario;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * One instance keeps lastQuery between calls, so getLastQuery reports whichever call on this
 * instance ran last.
 */
public class FolioinventarioDao implements GenericDao<Folioinventario>{
    
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call, injected from the binding named
     * "Server13".
     */
    protected String server;
    /**
     * Most methods reset this to "" first and fill it in before executing, so a logged failure
     * shows the statement with its values inlined.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT       = "SELECT COUNT(*) FROM remolques.folioinventario";
    private static final String FIND_BY_BASE    = "SELECT * FROM remolques.folioinventario";
    /**
     * The key is composite, so both idfolio and idoficina must be bound, in that order.
     */
    private static final String FIND_BY_ID      = "SELECT * FROM remolques.folioinventario WHERE idfolio = ? AND idoficina = ? ";
    /**
     * No column list is given, so the seven bound values must follow the table's column order; the
     * first column gets null and its value comes back through the generated keys.
     */
    private static final String INSERT          = "INSERT INTO remolques.folioinventario VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE          = "DELETE FROM remolques.folioinventario WHERE idfolio = ? AND idoficina = ? ";
    /**
     * The six data columns are bound first and the two key columns last; getShortUpdate reuses the
     * text from "WHERE" onward.
     */
    private static final String UPDATE          = "UPDATE remolques.folioinventario SET idtipounidad = ?, numerofolio = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idfolio = ? AND idoficina = ?";
    
    @Inject
    public FolioinventarioDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery(){
        return lastQuery;
    }
    
    /**
     * Returns the generated key when the driver reports one, otherwise the update count, and -1
     * after an SQLException; o.getIdfolio() is never read here.
     */
    @Override
    public long create(Folioinventario o) {
        lastQuery = "";
        PreparedStatement ps    = null;
        ResultSet rs            = null;
        Connection conn         = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is what makes getGeneratedKeys below return the new key.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setString(i++, o.getNumerofolio());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                // The java.util date is turned into a java.sql.Date through its millisecond value;
                // a null date is bound as SQL NULL, and the time on the next line is handled the
                // same way.
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            // key starts as the row count, for example 1, and is replaced only if a generated key
            // row exists, for example 57.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next())
                key = rs.getLong(1);
            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1L;
    }

    /**
     * The current row is loaded first; if find returns null (no row or an error), nothing is
     * updated and -1 is returned. Otherwise the update count is returned, 0 when the key matches
     * no row.
     */
    @Override
    public int edit(Folioinventario o) {
        lastQuery = "";
        Folioinventario before   = find(o);
        
        if(before != null) {
            PreparedStatement ps    = null;
            ResultSet rs            = null;
            Connection conn         = persistencia.connect(server);
            
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                    pp.setInt(i++, o.getIdtipounidad());
                    pp.setString(i++, o.getNumerofolio());
                    pp.setInt(i++, o.getEstatus());
                    pp.setInt(i++, o.getIdpersonal());
                    pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                    pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                    pp.setInt(i++, o.getIdfolio());
                    // The key values come last to match the two WHERE placeholders after the six
                    // SET placeholders.
                    pp.setString(i++, o.getIdoficina());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
                // before still holds the values read ahead of the update, so getShortUpdate
                // compares the old row against o; the result is "" when no column differs.
                if(key >= 0)
                    lastQuery = getShortUpdate(before, o);
                
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Folioinventario o) {
        lastQuery = "";
        PreparedStatement ps    = null;
        ResultSet rs            = null;
        Connection conn         = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setInt(i++, o.getIdfolio());
                pp.setString(i++, o.getIdoficina());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Folioinventario find(Folioinventario o) {
        lastQuery = "";
        PreparedStatement ps    = null;
        ResultSet rs            = null;
        Connection conn         = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setInt(i++, o.getIdfolio());
                pp.setString(i++, o.getIdoficina());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            
            if(!rs.next()) return null;
           
            o = getEntityFromRS(rs);
            
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<>();
        
        lastQuery = "";
        ModelMap mm                     = null;
        List<ModelMap> list             = new ArrayList<>();
        PreparedStatement ps            = null;
        ResultSet rs                    = null;
        Connection conn                 = persistencia.connect(server);
        
        try{
            // " WHERE " is inserted only when the criteria have at least one value; otherwise
            // getPreparedCriteria() is appended as is. For example, values [5] with criteria
            // "f.idfolio = ?" give jb's SELECT followed by " WHERE f.idfolio = ?".
            if (cb == null)
                ps                      = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps                      = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps                      = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

            int i = 1;
            if(cb != null) {
                if( cb.getValuesList() != null ) {
                    // Values are bound in list order from index 1, so they must match the order of
                    // the placeholders in the criteria.
                    for(Object value : cb.getValuesList())
                    ps.setObject(i++, value);
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    
                } else 
                    lastQuery = jb.toString() + cb.getPreparedCriteria();   
            } else
                lastQuery = jb.toString();
            
            rs = ps.executeQuery();
            
            while(rs.next()) {
                // A fresh iterator is taken for each row so the join chain is walked from its
                // first join every time; index 1 is where the first join's columns begin.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Folioinventario> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Folioinventario o           = null;
        List<Folioinventario> list  = new ArrayList<>();
        PreparedStatement ps        = null;
        ResultSet rs                = null;
        Connection conn             = persistencia.connect(server);
        
        try{
            if (cb == null)
                ps                  = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps                  = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps                  = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

            int i = 1;
            if(cb != null) {
                if( cb.getValuesList() != null ) {
                    for(Object value : cb.getValuesList())
                    ps.setObject(i++, value);
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    
                } else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else
                lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();
            
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Folioinventario> findAll() {
        // null criteria select the whole table through FIND_BY_BASE with no WHERE.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs         = null;
        int rows             = 0;
        Connection conn      = persistencia.connect(server);
        
        try {
            if (cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());

            int i = 1;
            if(cb != null) {
                if( cb.getValuesList() != null ) {
                    for(Object value : cb.getValuesList())
                    ps.setObject(i++, value);
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    
                } else
                    lastQuery = query + cb.getPreparedCriteria();
            } else
                lastQuery = query;
            
            rs = ps.executeQuery();
            
            if(rs.next())
                rows = rs.getInt(1);

            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of remolques.folioinventario that match cb.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Returns the database server's current timestamp, not the JVM clock, or null on failure;
     * lastQuery is left unchanged and the log gets the fixed SQL text.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps    = null;
        ResultSet rs            = null;
        Connection conn         = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            
            if(!rs.next()) return null;
           
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex , "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Folioinventario getEntityFromRS(ResultSet rs) throws SQLException {
        Folioinventario o = null;
        
        if(rs != null) {
            o                = new Folioinventario();
            o.setIdfolio(rs.getInt("idfolio"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setNumerofolio(rs.getString("numerofolio"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            
            return o;
        }
        
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc                     = null;
        Folioinventario o                = null;
        if(rs != null && join != null) {
            String alias = null;
            // A non-null actual means the caller has already taken this join from the iterator, so
            // the iterator is not advanced again.
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Folioinventario();
            
            o.setIdfolio(rs.getInt(alias + ".idfolio"));
            // index is advanced once per column read, eight in all, and passed to the next DAO,
            // though the columns themselves are read by alias-qualified label.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setNumerofolio(rs.getString(alias + ".numerofolio"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;

            if(join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) 
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                
                // The join supplies the DAO class, and the injector builds the instance that
                // continues the mapping with the same iterator and result set.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                
                mc = dao.getMapFromRS(rs, index, join, j);
            }else
                mc           = new ModelMap(new HashMap<>());
            
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the text of an UPDATE limited to the columns whose values differ, using after's
     * values and after's key; it is only used for lastQuery and is never executed. before's
     * idoficina and numerofolio must not be null because equals is called on them.
     */
    private String getShortUpdate(Folioinventario before, Folioinventario after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE remolques.folioinventario SET ";
        
            if(before.getIdfolio() != after.getIdfolio()) {
                temp += "idfolio = ?, ";
                lista.add(after.getIdfolio());
            }
            if(!before.getIdoficina().equals(after.getIdoficina())) {
                temp += "idoficina = ?, ";
                lista.add(after.getIdoficina());
            }
            if(before.getIdtipounidad() != after.getIdtipounidad()) {
                temp += "idtipounidad = ?, ";
                lista.add(after.getIdtipounidad());
            }
            if(!before.getNumerofolio().equals(after.getNumerofolio())) {
                temp += "numerofolio = ?, ";
                lista.add(after.getNumerofolio());
            }
            if(before.getEstatus() != after.getEstatus()) {
                temp += "estatus = ?, ";
                lista.add(after.getEstatus());
            }
            if(before.getIdpersonal() != after.getIdpersonal()) {
                temp += "idpersonal = ?, ";
                lista.add(after.getIdpersonal());
            }
            // Either branch counts as a change: before is non-null and not equal, including when
            // after is null, or exactly one side is null. For example, before null and after
            // non-null fails the first test and passes the second; both null passes neither.
            if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
            // The time column follows the same null rules as the date column above.
            if(before.getHora() != null && !before.getHora().equals(after.getHora())) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
            
        // The text is unchanged only when nothing differed, in which case "" is returned.
        if(!temp.equals("UPDATE remolques.folioinventario SET ")){
            // Drops the trailing ", " left by the last changed column.
            temp = temp.substring(0, temp.length()-2);
            // Taking from one character before "WHERE" keeps the leading space, so "UPDATE
            // remolques.folioinventario SET estatus = ?" becomes "... SET estatus = ? WHERE
            // idfolio = ? AND idoficina = ?", and the two key values are added to fill those
            // placeholders.
            temp += UPDATE.substring(UPDATE.indexOf("WHERE")-1, UPDATE.length());
            lista.add(after.getIdfolio());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
}
