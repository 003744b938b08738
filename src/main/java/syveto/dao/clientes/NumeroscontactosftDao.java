/*
 * Reads and writes rows of the clientes.numeroscontactosft table through JDBC, implementing
 * GenericDao for the Numeroscontactosft model. Each public method asks the injected Persistencia
 * for a connection to the configured server, binds values through PreparedParams or setObject,
 * runs one statement and closes result set, statement and connection in a finally block. A row is
 * addressed by five integer columns, idfichatecnica, idejecutivo, tipoficha, tipoejecutivo and
 * idnum, always bound in that order. Most calls reset lastQuery and then record the rendered SQL
 * there for logging; edit calls find first to load the stored row. getMapFromRS chains with other
 * DAOs to turn joined rows into ModelMap objects.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Numeroscontactosft;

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

public class NumeroscontactosftDao implements GenericDao<Numeroscontactosft>{

    /**
     * Source of connections; connect is called with server at the start of every operation, and
     * the same method closes that connection in its finally block.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the last statement with its values filled in by DBUtils; it is what gets logged when
     * a SQLException occurs. It is plain instance state with no synchronization, so calls sharing
     * one instance overwrite each other's value.
     */
    protected String lastQuery = "";
    
    /**
     * Base text for the count overloads; getCount(cb, query) appends criteria to it.
     */
    private static final String GET_COUNT =
            "SELECT COUNT(*) FROM clientes.numeroscontactosft";

    /**
     * Unfiltered select; findBy appends criteria to it and findAll runs it as is.
     */
    private static final String FIND_BY_BASE =
            "SELECT * FROM clientes.numeroscontactosft";

    private static final String FIND_BY_ID =
            "SELECT * FROM clientes.numeroscontactosft " +
            "WHERE idfichatecnica = ? AND idejecutivo = ? AND tipoficha = ? AND tipoejecutivo = ? AND idnum = ? ";

    /**
     * Values are positional, so the table's column order must match the nine binds in create: the
     * five key columns, then numero, tipo, fechamod and horamod.
     */
    private static final String INSERT =
            "INSERT INTO clientes.numeroscontactosft VALUES (?,?,?,?,?,?,?,?,?)"; 

    private static final String DELETE =
            "DELETE FROM clientes.numeroscontactosft " +
            "WHERE idfichatecnica = ? AND idejecutivo = ? AND tipoficha = ? AND tipoejecutivo = ? AND idnum = ? ";

    /**
     * Only numero, tipo and the modification date and time are changed; the five key columns
     * select the row and are not altered by this statement.
     */
    private static final String UPDATE =
            "UPDATE clientes.numeroscontactosft SET numero = ?, tipo = ?, fechamod = ?, horamod = ? "
            + "WHERE idfichatecnica = ? AND idejecutivo = ? AND tipoficha = ? AND tipoejecutivo = ? AND idnum = ?";
    
    
    @Inject //Se inyecta la persistencia para recuperar la conexion generica
    public NumeroscontactosftDao(final Persistencia persistencia,
            @Named("Server13") final String server) {
        this.persistencia = persistencia;
        // Name passed to persistencia.connect on every call, supplied by the Guice binding named
        // on the constructor parameter.
        this.server = server;
       }
    
    //GET
    public String getLastQuery() {
        return lastQuery;
    }

    //CRUD
    @Override
    public long create(Numeroscontactosft o) {
        // Inserts one row and returns the count reported by executeUpdate, which is the number of
        // rows affected and not a generated key; a SQLException is logged with lastQuery and
        // yields -1.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            //La consulta que se usara
            ps = conn.prepareStatement(INSERT);
            //agregar los valores al preparedStatement de manera automatica se
            //usa un objeto utileria PreparedParams
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++ , o.getIdfichatecnica());
			pp.setInt(i++ , o.getIdejecutivo());
			pp.setInt(i++ , o.getTipoficha());
			pp.setInt(i++ , o.getTipoejecutivo());
			pp.setInt(i++ , o.getIdnum());
			pp.setString(i++ , o.getNumero());
			pp.setInt(i++ , o.getTipo());
			// Model dates are copied into java.sql.Date and java.sql.Time through their epoch
			// milliseconds; a null model value is handed to PreparedParams as null.
			pp.setDate(i++ , (o.getFechamod() != null)? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++ , (o.getHoramod() != null)? new Time(o.getHoramod().getTime()) : null);
            // Rendered before executing, so the log in the catch block shows the exact statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement
                    (INSERT, pp.getParamLIst());
            long key = ps.executeUpdate(); //Cantidad de registros afectados
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates numero, tipo, fechamod and horamod of the row matched by the key in obj and returns
     * the affected row count, or -1 if no stored row has that key or the update throws; it never
     * inserts.
     */
    @Override
    public int edit(Numeroscontactosft obj) {
        lastQuery = "";
        Numeroscontactosft o = obj;
        // Loads the stored row first, as the before image for getShortUpdate; this call also
        // overwrites lastQuery until the update text is rendered below.
        Numeroscontactosft original = find(obj);
        if(original == null) {
            return -1;
        }
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Bind order follows UPDATE: the four SET values first, then the five key columns for
            // the WHERE clause.
            pp.setString(i++, o.getNumero());
            pp.setInt(i++, o.getTipo());
            pp.setDate(i++, (o.getFechamod() != null)? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null)? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdfichatecnica());
            pp.setInt(i++, o.getIdejecutivo());
            pp.setInt(i++, o.getTipoficha());
            pp.setInt(i++, o.getTipoejecutivo());
            pp.setInt(i++, o.getIdnum());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate reports zero or more rows, so after a successful run lastQuery is
            // replaced by the shorter statement that lists only changed columns, or by an empty
            // string when nothing differs from the stored row.
            if (key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Deletes by full key and returns the affected count: 0 when no row matched, -1 on
     * SQLException.
     */
    @Override
    public int remove(Numeroscontactosft o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i =1;
            pp.setInt(i++, o.getIdfichatecnica());
			pp.setInt(i++, o.getIdejecutivo());
			pp.setInt(i++, o.getTipoficha());
			pp.setInt(i++, o.getTipoejecutivo());
			pp.setInt(i++, o.getIdnum());
            
            lastQuery = DBUtils.getQueryFromprepareStatement
                    (DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns a new model filled from the first row matching the five key values of o, or null
     * when none matches or the query fails; the object passed in is not filled.
     */
    @Override
    public Numeroscontactosft find(Numeroscontactosft o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //Segun las columnas de la llave primaria
            pp.setInt(i++, o.getIdfichatecnica());
			pp.setInt(i++, o.getIdejecutivo());
			pp.setInt(i++, o.getTipoficha());
			pp.setInt(i++, o.getTipoejecutivo());
			pp.setInt(i++, o.getIdnum());
            
            lastQuery = DBUtils.getQueryFromprepareStatement
                    (FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Runs the join query built by jb and returns one ModelMap per row; a null jb yields an empty
     * list, and any exception, including those thrown while mapping rows, is logged and yields
     * null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            // Three shapes: no criteria runs the join text as is; criteria with bound values get "
            // WHERE " before them; otherwise the criteria text is appended directly with nothing
            // in between.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) { 
                ps = conn.prepareStatement(jb.toString() + " WHERE "
                        + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString()
                        + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order starting at 1, so they must match the
                        // placeholders in getPreparedCriteria one for one.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement
                            (jb.toString() + " WHERE "+ cb.getPreparedCriteria(),
                                                            cb.getValuesList());
                } else {
                    lastQuery = jb.toString() +cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list and starts at column 1, so the
                // chain of DAOs is walked from the first join on every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                                            Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same three-way criteria handling as the join variant, applied to FIND_BY_BASE; a null cb
     * returns every row. Rows are mapped by getEntityFromRS, and a SQLException returns null
     * instead of the rows read so far.
     */
    @Override
    public List<Numeroscontactosft> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Numeroscontactosft o = null;
        List<Numeroscontactosft> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " +
                        cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE
                        + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement
                            (FIND_BY_BASE+" WHERE "+ cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Delegates with null criteria, which runs FIND_BY_BASE with no filter.
     */
    @Override
    public List<Numeroscontactosft> findAll() {
        return findBy(null);
    }

    /**
     * Counts with caller-supplied query text plus optional criteria, following the same WHERE
     * rules as findBy. Returns column 1 of the first row, 0 if the result is empty, -1 on
     * SQLException. Example: GET_COUNT with criteria "tipo = ?" and value 2 runs SELECT COUNT(*)
     * FROM clientes.numeroscontactosft WHERE tipo = ? with 2 bound.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(query);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE "
                                                    + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query
                                            + cb.getPreparedCriteria());
            }
            int i =1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement
                                    (query + " WHERE "
                                                + cb.getPreparedCriteria(),
                                    cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()) {
                rows = rs.getInt(1);
            }
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                                        Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Applies the criteria to GET_COUNT.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts all rows in the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its current timestamp instead of using the JVM clock; returns null on
     * error or empty result, and leaves lastQuery untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps  = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Maps the current row by unqualified column names; a null result set gives null. It does not
     * call next, so the caller must position the cursor first.
     */
    @Override
    public Numeroscontactosft getEntityFromRS(ResultSet rs) throws SQLException {
        Numeroscontactosft o = null;
        if (rs != null) {
            o = new Numeroscontactosft();
            o.setIdfichatecnica(rs.getInt("idfichatecnica"));
			o.setIdejecutivo(rs.getInt("idejecutivo"));
			o.setTipoficha(rs.getInt("tipoficha"));
			o.setTipoejecutivo(rs.getInt("tipoejecutivo"));
			o.setIdnum(rs.getInt("idnum"));
			o.setNumero(rs.getString("numero"));
			o.setTipo(rs.getInt("tipo"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));

        } else {
            return null;
        }
        return o;
    }
    
    /**
     * Builds one row's ModelMap along a join chain. The join iterator is shared: each DAO takes
     * the next Join for its alias unless actual is given, reads its columns by alias-qualified
     * label, then passes the iterator to the DAO of the following Join, obtained from the Guice
     * injector. The last DAO creates the map and each DAO adds its model as the recursion returns.
     * Returns null if rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,
        Iterator<Join> join, Join actual)
                            throws SQLException, InstantiationException,
                                                    IllegalAccessException {
        ModelMap mc = null;
        Numeroscontactosft o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from a previous DAO, actual already carries this table's alias; the
            // first call takes it from the iterator instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Numeroscontactosft();
            // index is only counted here, not used for reading: the nine columns advance it, from
            // 1 to 10 on the first call, before it is passed on.
            o.setIdfichatecnica(rs.getInt(alias+".idfichatecnica"));
            index++;
			o.setIdejecutivo(rs.getInt(alias+".idejecutivo"));
            index++;
			o.setTipoficha(rs.getInt(alias+".tipoficha"));
            index++;
			o.setTipoejecutivo(rs.getInt(alias+".tipoejecutivo"));
            index++;
			o.setIdnum(rs.getInt(alias+".idnum"));
            index++;
			o.setNumero(rs.getString(alias+".numero"));
            index++;
			o.setTipo(rs.getInt(alias+".tipo"));
            index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
			o.setHoramod(rs.getTime(alias+".horamod"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class cannot be resolved, so building the map stops at once
                // with a RuntimeException.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al "
                            + "armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // End of the chain: the map starts here empty and collects every alias as the
                // calls unwind.
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the recursive call, so the models of later joins are already in the map
            // when this one is stored.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
     /**
      * Renders text for lastQuery only, never executed: an UPDATE naming just the columns that
      * differ between before and after, bound with after's values and keyed by after's five key
      * columns. Returns an empty string when no column differs. Example: if only numero changes,
      * the result is UPDATE clientes.numeroscontactosft SET numero = ? WHERE idfichatecnica = ?
      * AND ... with the new number and the key values filled in.
      */
     private String getShortUpdate(Numeroscontactosft before,
                                                Numeroscontactosft after)
                                                        throws SQLException {
        ArrayList<Object> lista = new ArrayList<>(); 
        String temp = "UPDATE clientes.numeroscontactosft SET ";
        if (before.getIdfichatecnica() != after.getIdfichatecnica()) {
            temp = temp + "idfichatecnica = ?, ";
            lista.add(after.getIdfichatecnica());
        }
        if (before.getIdejecutivo() != after.getIdejecutivo()) {
            temp = temp + "idejecutivo = ?, ";
            lista.add(after.getIdejecutivo());
        }
        if (before.getTipoficha() != after.getTipoficha()) {
            temp = temp + "tipoficha = ?, ";
            lista.add(after.getTipoficha());
        }
        if (before.getTipoejecutivo() != after.getTipoejecutivo()) {
            temp = temp + "tipoejecutivo = ?, ";
            lista.add(after.getTipoejecutivo());
        }
        if (before.getIdnum() != after.getIdnum()) {
            temp = temp + "idnum = ?, ";
            lista.add(after.getIdnum());
        }
        // numero is compared with equals, so before.getNumero() has to be non-null at this point.
        if (!before.getNumero().equals(after.getNumero())) {
            temp = temp + "numero = ?, ";
            lista.add(after.getNumero());
        }
        if (before.getTipo() != after.getTipo()) {
            temp = temp + "tipo = ?, ";
            lista.add(after.getTipo());
        }
        // The first branch handles a non-null before value that differs; the else-if handles
        // exactly one side being null. Both null or equal values add nothing.
        if (before.getFechamod() != null &&( !before.getFechamod().equals(after.getFechamod()))) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != (after.getFechamod())
                && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same null-aware comparison as for fechamod.
        if (before.getHoramod() != null &&( !before.getHoramod().equals(after.getHoramod()))) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != (after.getHoramod())
                && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // When any column was added, the trailing ", " (two characters) is cut before the WHERE
        // clause; key values are appended after the SET values so that lista follows placeholder
        // order.
        if(!(temp.equals("UPDATE clientes.numeroscontactosft SET "))) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idfichatecnica = ? AND idejecutivo = ? AND tipoficha = ? AND tipoejecutivo = ? AND idnum = ?";
            lista.add(after.getIdfichatecnica());
			lista.add(after.getIdejecutivo());
			lista.add(after.getTipoficha());
			lista.add(after.getTipoejecutivo());
			lista.add(after.getIdnum());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }


}
