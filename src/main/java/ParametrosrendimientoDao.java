/*
 * Reads and writes rows of the camiones.parametrosrendimiento table over plain JDBC. Each data
 * method opens its own connection from the injected Persistencia for the configured server,
 * prepares one statement, binds values through PreparedParams or setObject, and closes the result
 * set, statement and connection in finally. Rows become Parametrosrendimiento objects through
 * getEntityFromRS, or ModelMap entries through getMapFromRS when the SELECT comes from a
 * JoinBuilder and spans other DAOs. lastQuery is state shared by all methods: each one resets it
 * and stores the statement text with its values, which the catch blocks log and getLastQuery
 * exposes. Errors are logged and returned as -1 or null rather than thrown.
 */
import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Parametrosrendimiento;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ParametrosrendimientoDao implements GenericDao<Parametrosrendimiento>{
    
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the text of the most recent statement with its values filled in by DBUtils;
     * getCurrentDate is the only data method that neither resets nor sets it.
     */
    protected String lastQuery = "";

    /**
     * Default statement for getCount(cb); criteria text is appended to it, so the count follows
     * the same filter as findBy.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.parametrosrendimiento";
    /**
     * Base for FIND_BY_ID and both findBy methods, which append criteria or a join clause after
     * it.
     */
    private static final String FIND_BY_BASE = 
        "SELECT * FROM camiones.parametrosrendimiento";
    private static final String FIND_BY_ID =
        FIND_BY_BASE +
        " WHERE idparametro = ? ";
    /**
     * No column list is given, so the six placeholders are bound by table column order:
     * idparametro, nombre, valor, altapor, fecha, hora.
     */
    private static final String INSERT =
        "INSERT INTO camiones.parametrosrendimiento "+
        "VALUES (?,?,?,?,?,?)";
    private static final String DELETE =
        "DELETE FROM camiones.parametrosrendimiento WHERE idparametro = ? ";
    
    /**
     * idparametro comes last, so edit binds it sixth, after the five SET values.
     */
    private static final String UPDATE =
        "UPDATE camiones.parametrosrendimiento SET "+
        "nombre = ?, valor = ?, altapor = ?, fecha = ?, hora = ? "+
        "WHERE idparametro = ?";
    
    @Inject
    public ParametrosrendimientoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this holds the shortened UPDATE from getShortUpdate rather than the
     * full statement that ran.
     */
    public String getLastQuery() {
        return lastQuery;
    }   
    
    @Override
    public long create(Parametrosrendimiento o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparametro());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getValor());
            pp.setInt(i++, o.getAltapor());
            // The java.util.Date is converted through its millisecond value; a null fecha or hora
            // is passed on to PreparedParams as null.
            pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);

// lastQuery is set before execution so the catch block can log the statement that failed.
lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            long key = ps.executeUpdate();
            return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Parametrosrendimiento o) {
        lastQuery = "";
        Parametrosrendimiento original = find(o);
        if(original != null){
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getValor());
                pp.setInt(i++, o.getAltapor());
                pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);

                pp.setInt(i++, o.getIdparametro());

lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
                
                // executeUpdate does not return a negative count, so this holds whenever no
                // exception occurred. Example: changing only valor from 10 to 12 leaves lastQuery
                // as an UPDATE that sets valor to 12 where idparametro is the row's id.
                if(key>=0)
                    lastQuery = getShortUpdate(original,o);
                
                return key;
            } catch(SQLException ex) {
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
    public int remove(Parametrosrendimiento o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparametro());
            
lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
            return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Parametrosrendimiento find(Parametrosrendimiento o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparametro());
            
lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            if (!rs.next())
                return null;

            o = getEntityFromRS(rs);
            return o;
        } catch(SQLException e) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, e, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if( jb == null )
            return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // " WHERE " is added only when the criteria carry values; otherwise the criteria text
            // is appended directly and must supply its own leading space and keywords.
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            
            int i=1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for(Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

                }
                else
lastQuery = jb.toString() + cb.getPreparedCriteria();    
            }else
                lastQuery = jb.toString();
            
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row restarts at column index 1 with a fresh iterator over the join list, so
                // the first join's alias applies to this DAO's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
            }
        } catch(Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } 
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Parametrosrendimiento> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Parametrosrendimiento o = null;
        List<Parametrosrendimiento> list = new ArrayList<Parametrosrendimiento>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            
            int i=1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    // Values are bound in list order to placeholders 1 to n, so their order must
                    // match the question marks in getPreparedCriteria.
                    for(Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

                }
                else
lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();    
            }else
                lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    @Override
    public List<Parametrosrendimiento> findAll() {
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
            if (cb == null)
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            
            int i=1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for(Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

                }
                else
lastQuery = query + cb.getPreparedCriteria();    
            }else
                lastQuery = query;
            
            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch(SQLException e) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, e, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Parametrosrendimiento getEntityFromRS(ResultSet rs) throws SQLException{
        Parametrosrendimiento o = null;
        if(rs != null){
            o = new Parametrosrendimiento();
            o.setIdparametro(rs.getInt("idparametro"));
            o.setNombre(rs.getString("nombre"));
            o.setValor(rs.getInt("valor"));
            o.setAltapor(rs.getInt("altapor"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            
        }else
            return null;
        return o;
    }
    
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Parametrosrendimiento o = null;
        if (rs !=null && join !=null) {
            String alias = null;
            if(actual != null)
                alias = actual.getAlias();
            else if (join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Parametrosrendimiento();
            o.setIdparametro(rs.getInt(alias + ".idparametro" ));
            // index advances once per column read, six in all, and is handed to the next DAO as
            // its starting position, even though this method reads by label.
            index++;
            o.setNombre(rs.getString(alias + ".nombre" ));
            index++;
            o.setValor(rs.getInt(alias + ".valor" ));
            index++;
            o.setAltapor(rs.getInt(alias + ".altapor" ));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha" ));
            index++;
            o.setHora(rs.getTime(alias + ".hora" ));
            index++;

            if(join.hasNext()){
                Join j = join.next();
                if( j.getDao() == null )
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO comes from the Guice injector using the class stored on the join,
                // and it shares the same iterator, so each DAO in the chain takes one join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else
                mc = new ModelMap(new HashMap<String,Object>());

            mc.addModel(alias, o);
        }
        return mc;
    }
        
    private String getShortUpdate(Parametrosrendimiento before, Parametrosrendimiento after) throws 
            SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.parametrosrendimiento SET ";

        if(before.getIdparametro() != after.getIdparametro()){
            temp += "idparametro = ?, ";
            lista.add(after.getIdparametro());
        }

        if(!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }

        if(before.getValor() != after.getValor()){
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }

        if(before.getAltapor() != after.getAltapor()){
            temp += "altapor = ?, ";
            lista.add(after.getAltapor());
        }

        // The first branch compares when the stored date is set. The second covers a stored null
        // with a new value set. When both are null, neither branch adds fecha. hora below follows
        // the same rule.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }


        if(before.getHora() != null && !before.getHora().equals(after.getHora())){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }


        // A changed column is detected by the text having grown past the prefix. The trailing ", "
        // is cut, and the id from after is bound last. Example: "SET valor = ?, altapor = ?, "
        // becomes "SET valor = ?, altapor = ? WHERE idparametro = ?" with three values.
        if(!temp.equals("UPDATE camiones.parametrosrendimiento SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idparametro = ?";
            lista.add(after.getIdparametro());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else
            return "";
    }
    }
