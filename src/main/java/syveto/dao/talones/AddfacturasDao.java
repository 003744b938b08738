/*
 * Reads and writes rows of the talones.addfacturas table, keyed by cla_talon, idaddenda and
 * idcampo, and maps each row to and from an Addfacturas object. Each method that runs SQL opens
 * its own connection from the injected Persistencia for the configured server, binds parameters in
 * column order, runs one statement and closes its resources in finally. Before executing, most of
 * these methods store a rendered copy of the SQL in lastQuery, which getLastQuery exposes and the
 * error log uses. SQL failures are logged and turned into -1 or null instead of being thrown.
 * Joined searches chain getMapFromRS across the DAOs named by a JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Addfacturas;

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
 * The composite key cla_talon, idaddenda, idcampo forms the WHERE clause of FIND_BY_ID, DELETE and
 * UPDATE; the other six columns are plain data.
 */
public class AddfacturasDao implements GenericDao<Addfacturas> {
    /**
     * Source of a new connection on every call; no connection is kept between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to connect on every call, injected under the name "Server23".
     */
    protected String server;
    /**
     * Instance state shared by all methods: it is reset to "" at the start of each SQL method, so
     * it describes only the latest call on this instance.
     */
    protected String lastQuery = "";

    @Inject
    public AddfacturasDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Default query for getCount(cb), with criteria appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.addfacturas";
    /**
     * Has no WHERE, so findBy can append " WHERE " plus the criteria.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.addfacturas";

    private static final String FIND_BY_ID = "SELECT * FROM talones.addfacturas WHERE cla_talon = ? AND idaddenda = ? AND idcampo = ? ";

    /**
     * Positional insert: the nine placeholders fill the table's columns in order, so create must
     * bind cla_talon, serie, idaddenda, idcampo, valor, idtipovariable, idpersonal, fechamod,
     * horamod in exactly that sequence.
     */
    private static final String  INSERT = "INSERT INTO talones.addfacturas VALUES (?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM talones.addfacturas WHERE cla_talon = ? AND idaddenda = ? AND idcampo = ? ";

    /**
     * Sets the six non-key columns and then takes the three key values, so edit can never change a
     * row's key.
     */
    private static final String UPDATE = "UPDATE talones.addfacturas SET serie = ?, valor = ?, idtipovariable = ?, idpersonal = ?, fechamod = ?, horamod = ? "
    + "WHERE cla_talon = ? AND idaddenda = ? AND idcampo = ?";


    /**
     * Inserts one row and returns the count from executeUpdate (1 for one inserted row), not a
     * generated key; it returns -1 on SQLException.
     */
    @Override
    public long create(Addfacturas o) {
        this.lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is taken before the try, so the finally that closes it only runs once a
        // connection has been returned.
        Connection conn = this.persistencia.connect(server);

        try {
            //Se prepara el query
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            //Se deschavetan los parametros
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getSerie());
            pp.setInt(i++, o.getIdaddenda());
            pp.setInt(i++, o.getIdcampo());
            pp.setString(i++, o.getValor());
            pp.setInt(i++, o.getIdtipovariable());
            pp.setInt(i++, o.getIdpersonal());
            // The java.util.Date is turned into a java.sql.Date through its millisecond value; a
            // null fechamod is passed on as null instead of being dereferenced.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            
            //Query ejecutado
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            //Se manda la modificacion
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    /**
     * Returns -1 when no row matches the key or SQL fails; otherwise it returns the row count of
     * the UPDATE.
     */
    @Override
    public int edit(Addfacturas obj) {
        this.lastQuery = "";
        // find opens and closes its own connection, so the read and the update run on two separate
        // connections, and find's query sits in lastQuery until the UPDATE is rendered.
        Addfacturas original = find(obj);
        if (original != null) {
            Addfacturas o = obj;
            
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(server);

            try {
                //Se preparan los query y los parametros
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // The six SET values are bound first and the key last, matching placeholders 1 to
                // 6 and 7 to 9 of UPDATE.
                pp.setString(i++, o.getSerie());
                pp.setString(i++, o.getValor());
                pp.setInt(i++, o.getIdtipovariable());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                //Parametros de la llave primaria
                pp.setString(i++, o.getCla_talon());
                pp.setInt(i++, o.getIdaddenda());
                pp.setInt(i++, o.getIdcampo());
                
                //query SQL
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                //Modificacion 
                int key = ps.executeUpdate();
                //Si las modificaciones fueron correctas se obtiene had penas un 
                //render de las modificaciones
                if (key >= 0) {
                    // lastQuery is replaced by a statement listing only the changed columns. For
                    // example, if only valor went from "A" to "B", it holds the rendered "UPDATE
                    // ... SET valor = ? WHERE ..."; if nothing changed, it becomes "".
                    this.lastQuery = getShortUpdate(original, o);
                }
                
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
     * Deletes by the composite key and ignores all other fields; it returns the rows deleted (0
     * when nothing matches) or -1 on SQLException.
     */
    @Override
    public int remove(Addfacturas o) {
        this.lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);

        try {
            //Se prepara el query
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            //Se deschavetan los parametros
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getIdaddenda());
            pp.setInt(i++, o.getIdcampo());
            
            //Query ejecutado
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            //Se manda la modificacion
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    /**
     * Only the three key fields of the argument are used. The result is a new object built from
     * the row, and the caller's object is left unchanged; the method returns null when no row
     * matches or SQL fails.
     */
    @Override
    public Addfacturas find(Addfacturas o) {
        this.lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);

        try {
            //Se prepara la consulta
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            //Se deschavetan las variables
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getIdaddenda());
            pp.setInt(i++, o.getIdcampo());
            
            //Render de query
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            //Se ejecuta la consulta
            rs = ps.executeQuery();
            // Only the first row is read; any further matches are ignored.
            if (!rs.next()) {
                return null;
            }
            //Si hay resultado se arma el objeto y se regresa
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    /**
     * Returns an empty list without connecting when jb is null; otherwise each row becomes one
     * ModelMap and any exception yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList();
        }
        
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);

        try {
            // The SQL text comes from jb.toString(). " WHERE " is inserted only when the criteria
            // have values; otherwise the criteria text is appended directly and must supply its
            // own spacing and keywords.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so they must line up with the ? marks in
                    // getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    //Este punto es solo para obtner el query
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    //Este punto es solo para obtner el query
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                //Este punto es solo para obtner el query
                this.lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so the first join's alias
                // again names this DAO's columns, and the column counter restarts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Builds criteria the same way over FIND_BY_BASE. If getPreparedCriteria returned "serie = ?"
     * with values ["A"], the statement becomes "SELECT * FROM talones.addfacturas WHERE serie = ?"
     * bound with "A". It returns an empty list when no row matches and null on SQLException.
     */
    @Override
    public List<Addfacturas> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Addfacturas o = null;
        List<Addfacturas> list = new ArrayList();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);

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
                    //Este punto es solo para obtner el query
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    //Este punto es solo para obtner el query
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                //Este punto es solo para obtner el query
                this.lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    /**
     * A null builder selects the first branch of findBy, so every row of the table is read with no
     * WHERE.
     */
    @Override
    public List<Addfacturas> findAll() {
        return findBy(null);
    }
    
    /**
     * Runs any query whose first column of the first row is an int. rows stays 0 if no row comes
     * back, and the method returns -1 on SQLException; criteria are appended exactly as in findBy.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    //Este punto es solo para obtner el query
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    //Este punto es solo para obtner el query
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Counts rows of talones.addfacturas that match the criteria.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * A null builder counts the whole table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the time from the database clock, not the JVM clock. It leaves lastQuery untouched and
     * logs its fixed SQL text on failure.
     */
    @Override
    public java.util.Date getCurrentDate() {
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // A java.sql.Timestamp is a java.util.Date subclass and is returned as is.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    /**
     * Maps the row the cursor is already on, using unqualified column names, so the caller must
     * call next first. A null result set gives null, and SQL NULL in an int column reads as 0.
     */
    @Override
    public Addfacturas getEntityFromRS(ResultSet rs) throws SQLException {
        Addfacturas o = null;
        if (rs != null) {
            o = new Addfacturas();
            o.setCla_talon(rs.getString("cla_talon"));
            o.setSerie(rs.getString("serie"));
            o.setIdaddenda(rs.getInt("idaddenda"));
            o.setIdcampo(rs.getInt("idcampo"));
            o.setValor(rs.getString("valor"));
            o.setIdtipovariable(rs.getInt("idtipovariable"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;

    }

    /**
     * Builds this DAO's model from a joined row, hands the remaining joins to the next DAO and
     * adds its model to the map as the recursion unwinds. actual is non-null when another DAO has
     * already taken this table's join from the iterator; on the first call this DAO takes it
     * itself.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Addfacturas o = null;
        if (rs != null && join != null) {
            String alias = null;
            
            if ( actual != null ){
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                //Armo el alias
                alias = j.getAlias();
            }

            o = new Addfacturas();
            // index grows by one per column read, so the next DAO receives it advanced by nine (1
            // becomes 10), although columns here are read by alias-qualified label.
            o.setCla_talon(rs.getString(alias + ".cla_talon"));index++;
            o.setSerie(rs.getString(alias + ".serie"));index++;
            o.setIdaddenda(rs.getInt(alias + ".idaddenda"));index++;
            o.setIdcampo(rs.getInt(alias + ".idcampo"));index++;
            o.setValor(rs.getString(alias + ".valor"));index++;
            o.setIdtipovariable(rs.getInt(alias + ".idtipovariable"));index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));index++;
            
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                // The injector supplies the DAO for the join's class, so each joined table maps
                // its own columns under its own alias.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join,j);
            } else {
                // The last DAO in the chain creates the map that every earlier DAO then fills.
                mc = new ModelMap(new HashMap());
            }

            // Each model is stored under its alias, so one ModelMap holds every joined table's
            // object for the row.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a rendered UPDATE for logging, never executed, that lists only the columns whose
     * value differs between the stored row and the edited one. It uses the new values, puts the
     * new key in the WHERE clause and returns "" when nothing differs.
     */
    private String getShortUpdate(Addfacturas before, Addfacturas after) throws SQLException {
    ArrayList <Object> lista = new ArrayList();
    String temp = "UPDATE talones.addfacturas SET ";

    // Strings are compared with equals and ints with !=.
    if(!before.getCla_talon().equals(after.getCla_talon())){
        temp=temp+"cla_talon = ?, ";
        lista.add(after.getCla_talon());
    }

    if(!before.getSerie().equals(after.getSerie())){
        temp=temp+"serie = ?, ";
        lista.add(after.getSerie());
    }

    if(before.getIdaddenda() != after.getIdaddenda()){
        temp=temp+"idaddenda = ?, ";
        lista.add(after.getIdaddenda());
    }

    if(before.getIdcampo() != after.getIdcampo()){
        temp=temp+"idcampo = ?, ";
        lista.add(after.getIdcampo());
    }

    if(!before.getValor().equals(after.getValor())){
        temp=temp+"valor = ?, ";
        lista.add(after.getValor());
    }

    if(before.getIdtipovariable() != after.getIdtipovariable()){
        temp=temp+"idtipovariable = ?, ";
        lista.add(after.getIdtipovariable());
    }

    if(before.getIdpersonal() != after.getIdpersonal()){
        temp=temp+"idpersonal = ?, ";
        lista.add(after.getIdpersonal());
    }

    // The first branch covers a stored date that differs from the new one, including a new null;
    // the else-if covers a stored null replaced by a value. When both are null, nothing is added.
    if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
        temp=temp+"fechamod = ?, ";
        lista.add(after.getFechamod());
    }else if(before.getFechamod() != after.getFechamod() && 
            (before.getFechamod() == null || after.getFechamod() == null)){
        temp=temp+"fechamod = ?, ";
        lista.add(after.getFechamod());
    }

    // Same two-branch null handling as fechamod.
    if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
        temp=temp+"horamod = ?, ";
        lista.add(after.getHoramod());
    }else if(before.getHoramod() != after.getHoramod() && 
            (before.getHoramod() == null || after.getHoramod() == null)){
        temp=temp+"horamod = ?, ";
        lista.add(after.getHoramod());
    }

    // The trailing ", " is cut by dropping two characters, so "SET valor = ?, " becomes "SET valor
    // = ?" before the WHERE is added.
    if(!temp.equals("UPDATE talones.addfacturas SET ")){
        temp = temp.substring(0, temp.length()-2);
        temp = temp + " WHERE cla_talon = ? AND idaddenda = ? AND idcampo = ?";
        // Key values are appended after the SET values to match the placeholder order of the WHERE
        // clause.
        lista.add(after.getCla_talon());
        lista.add(after.getIdaddenda());
        lista.add(after.getIdcampo());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
    }
}
