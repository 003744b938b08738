/*
 * Reads and writes rows of the remolques.inventariocancelado table as Inventariocancelado records
 * keyed by folio, using JDBC prepared statements. Every database method opens its own connection
 * through persistencia.connect(server) and closes the statement, result set and connection in a
 * finally block, so no connection is held between calls. Each operation resets the shared
 * lastQuery field and then stores the SQL text with its bound values, which is logged on failure
 * and can be read afterwards through getLastQuery. Rows become entities through getEntityFromRS,
 * or, for join queries, through getMapFromRS, which hands the same result set along a chain of
 * other DAOs. The public operations catch SQLException (the join variant of findBy catches any
 * Exception), log it, and return -1 for writes and counts or null for lookups.
 */
package syveto.dao.remolques;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remolques.Inventariocancelado;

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

/**
 * Implements the GenericDao contract so instances can be obtained from the injector and driven
 * through the common interface, as getMapFromRS does for the next DAO in a join.
 */
public class InventariocanceladoDao implements GenericDao<Inventariocancelado>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Starts empty and is reset to empty at the start of every operation except getCurrentDate; it
     * is the text passed to the logger when a statement fails.
     */
    protected String lastQuery = "";

    
    @Inject
    public InventariocanceladoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM remolques.inventariocancelado";
    private static final String FIND_BY_BASE = "SELECT * FROM remolques.inventariocancelado";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE folio = ? ";
    /**
     * INSERT names no columns, so the table's column order must be folio, idmotivo, idpersonal,
     * fecha, hora, which is the order create binds them in.
     */
    private static final String INSERT = "INSERT INTO remolques.inventariocancelado VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM remolques.inventariocancelado WHERE folio = ? ";
    /**
     * Every column except folio is rewritten; folio is the key and so fills the fifth and last
     * placeholder.
     */
    private static final String UPDATE = "UPDATE remolques.inventariocancelado SET idmotivo = ?, idpersonal = ?, fecha = ?, hora = ? WHERE folio = ?";

   @Override
    public long create(Inventariocancelado o) {
         // Cleared first so a failure in prepareStatement logs an empty query rather than the
         // previous operation's text.
         lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getIdmotivo());
            pp.setInt(i++, o.getIdpersonal());
            // The java.util values are converted to java.sql.Date and Time through their
            // millisecond value; a null field is passed to PreparedParams as null.
            pp.setDate(i++, o.getFecha() != null?new Date(o.getFecha().getTime()):null);
            pp.setTime(i++, o.getHora() != null?new Time(o.getHora().getTime()):null);

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());

            // executeUpdate returns the affected-row count, normally 1, not a generated key; -1
            // from the catch is what marks failure.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    @Override
    public int edit(Inventariocancelado obj) {
        lastQuery = "";

        // The stored row is loaded first with find, which uses its own connection and sets
        // lastQuery to the lookup; if no row has this folio or the lookup fails, the update is
        // skipped and -1 returned.
        Inventariocancelado original = find(obj);
        if (original != null) {
            Inventariocancelado o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setInt(i++, o.getIdmotivo());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFecha() != null?new Date(o.getFecha().getTime()):null);
                pp.setTime(i++, o.getHora() != null?new Time(o.getHora().getTime()):null);

                // folio is bound after the four SET columns because it fills the WHERE
                // placeholder.
                pp.setString(i++, o.getFolio());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());

                int key = ps.executeUpdate();
                // After the update runs, lastQuery is replaced by a statement listing only the
                // changed columns, compared against the row read before the update, or by an empty
                // string when nothing changed.
                if ( key >=0 )
                    lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    @Override
    public int remove(Inventariocancelado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            // Rows are matched by folio only; a folio with no row gives 0.
            pp.setString(i++, o.getFolio());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Inventariocancelado find(Inventariocancelado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getFolio());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());


            rs = ps.executeQuery();
            // A folio with no row gives null, the same value a failed query gives, so the result
            // alone does not separate the two.
            if (!rs.next()) {
                return null;
            }
            // The argument only carries the key; a fresh entity built from the row is returned and
            // the caller's object is left unchanged.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text, so an empty list is returned before any
        // connection is opened.
        if(jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when the criteria carries at least one value;
                // otherwise getPreparedCriteria is appended as it is.
                ps = conn.prepareStatement(cb.getValuesList() != null && !cb.getValuesList().isEmpty()
                        ? jb.toString() + " WHERE " + cb.getPreparedCriteria()
                        : jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object param : cb.getValuesList()) {
                        // Values are bound in list order starting at index 1, matching the order
                        // of the placeholders in getPreparedCriteria.
                        ps.setObject(i++, param);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator over the join list is passed for every row so the chain starts
                // again at the first join; each call yields one ModelMap holding the models of all
                // joined tables for that row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Inventariocancelado> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Inventariocancelado o = null;
        List<Inventariocancelado> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // Same WHERE rule as the join variant: the keyword is added only when there are
                // bound values.
                ps = conn.prepareStatement(cb.getValuesList() != null && !cb.getValuesList().isEmpty()
                        ? FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()
                        : FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb!=null){
                if (cb.getValuesList() != null) {
                    for (Object param : cb.getValuesList()) {
                        ps.setObject(i++, param);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());

                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
                
            

            rs = ps.executeQuery();
            while (rs.next()) {
                // getEntityFromRS reads unqualified column names, so the SELECT * must expose
                // folio, idmotivo, idpersonal, fecha and hora directly.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Inventariocancelado> findAll() {
        // Null criteria runs FIND_BY_BASE with no filter.
        return findBy(null);
    }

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
            } else {
                ps = conn.prepareStatement(cb.getValuesList() != null && !cb.getValuesList().isEmpty()
                        ? query + " WHERE " + cb.getPreparedCriteria()
                        : query + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb!=null){
                if (cb.getValuesList() != null) {
                    for (Object param : cb.getValuesList()) {
                        ps.setObject(i++, param);
                    }                
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria() , cb.getValuesList());
    
                } else {
                    lastQuery = query +cb.getPreparedCriteria();
                }
            }else{
                lastQuery =query;
            }
                        
            rs = ps.executeQuery();
            // An empty result leaves rows at 0; an SQLException returns -1 instead.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    @Override
    public int getCount(CriteriaBuilder cb) {
        // For example, criteria with values produce "SELECT COUNT(*) FROM
        // remolques.inventariocancelado WHERE " followed by the prepared criteria.
        return getCount(cb, GET_COUNT);
    }
    @Override
    public int getCount() {
        return getCount(null);
    }
    
	@Override
	public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        	// The time comes from the database server through CURRENT_TIMESTAMP, not from the JVM
        	// clock; lastQuery is not touched here.
        	ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
        	rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
	}
    
     @Override
        public Inventariocancelado getEntityFromRS(ResultSet rs) throws SQLException {
            Inventariocancelado o = null;
            if (rs != null) {
                o = new Inventariocancelado();

                o.setFolio( rs.getString("folio"));
                o.setIdmotivo( rs.getInt("idmotivo"));
                o.setIdpersonal( rs.getInt("idpersonal"));
                o.setFecha( rs.getDate("fecha"));
                o.setHora( rs.getTime("hora"));


                return o;
            }
            return null;
        }
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Inventariocancelado o = null;    
        if (rs != null && join != null) {
             String alias = null;
             // A join handed over by the previous DAO supplies the alias; on the first call actual
             // is null, so the first join in the iterator names this table.
             if( actual != null )
                 alias = actual.getAlias();
             else if(join.hasNext()){
                 Join j = join.next();
                 alias = j.getAlias();
             }
            
             o = new Inventariocancelado();

                // index is advanced once per column, five in all, and passed on as the position
                // where the next table's columns begin.
                o.setFolio( rs.getString(alias+".folio"));index++;
                o.setIdmotivo( rs.getInt(alias+".idmotivo"));index++;
                o.setIdpersonal( rs.getInt(alias+".idpersonal"));index++;
                o.setFecha( rs.getDate(alias+".fecha"));index++;
                o.setHora( rs.getTime(alias+".hora"));index++;

             
             // Example with joins a (this DAO) and b: the first call reads a.folio through a.hora,
             // moves index from 1 to 6, takes join b, gets its DAO from the injector and calls it
             // with 6 and b; the last DAO in the chain creates the empty ModelMap, and each level
             // adds its model under its alias as the calls return.
             if(join.hasNext()){
                 Join j = join.next();                 
                 if( j.getDao() == null)
                      throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                 GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                 mc = dao.getMapFromRS(rs, index, join, j);                 
             }else
                 mc = new ModelMap(new HashMap<>());
             
             mc.addModel(alias, o);
             
             
        }
        return mc;
    }

    /**
     * Builds text only, for lastQuery, listing the columns whose values differ; the statement is
     * never executed.
     */
    private String getShortUpdate(Inventariocancelado before, Inventariocancelado after ) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE remolques.inventariocancelado SET ";
                if (!before.getFolio().equals(after.getFolio())) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
                if (before.getIdmotivo() != after.getIdmotivo()) {
            temp += "idmotivo = ?, ";
            lista.add(after.getIdmotivo());
        }
                if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
                // The first branch covers a non-null old value that differs, including a new null;
                // the else-if covers an old null with a new value, because the first test cannot
                // call equals on null. Example: old null and new set gives different references
                // with one null, so the column is included.
                if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
        }else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
                temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
        }else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
                temp += "hora = ?, ";
            lista.add(after.getHora());
        }        
        // If nothing was appended the prefix is unchanged and "" is returned; otherwise the
        // trailing ", " is cut and folio is added as the last value. Example: only idmotivo
        // changing from 3 to 5 yields "UPDATE remolques.inventariocancelado SET idmotivo = ? WHERE
        // folio = ?" with values 5 and the folio.
        if (!temp.equals("UPDATE remolques.inventariocancelado SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE folio = ?";
            
            lista.add(after.getFolio());
            
            return DBUtils.getQueryFromprepareStatement(temp,lista) ;
            
        }
        return "";
    }

}
