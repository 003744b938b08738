/*
 * Reads and writes rows of the cfdinomina.moneda_sat table over JDBC, mapping each row either to a
 * Moneda_sat model or into a ModelMap for joined queries. Each public operation opens its own
 * connection from the injected Persistencia for the configured server, runs one prepared
 * statement, and closes the result set, statement and connection in a finally block. SQL errors
 * are logged together with the text held in lastQuery and turned into sentinel returns (-1 or
 * null) instead of being thrown. edit calls find first, so an update needs the row to exist, and
 * afterwards lastQuery holds a shortened UPDATE built by getShortUpdate. Joined reads pass one
 * shared join iterator from this DAO to the DAO named by the next Join.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Moneda_sat;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Moneda_satDao implements GenericDao<Moneda_sat> {
    /**
     * Source of connections; connect(server) is called once per operation and the connection is
     * closed before that method returns.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to connect, injected under the name Server13.
     */
    protected String server;    
    /**
     * Rendered SQL of the latest statement, with parameter values filled in by DBUtils; read
     * through getLastQuery and passed to the logger on errors.
     */
    protected String lastQuery = "";
    /**
     * Default count statement for getCount(cb); criteria text is appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.moneda_sat";
    private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.moneda_sat";
    private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.moneda_sat WHERE idmoneda = ? ";
    /**
     * The first column receives null and create reads it back through getGeneratedKeys; the 11
     * placeholders must match the binding order in create.
     */
    private static final String INSERT = "INSERT INTO cfdinomina.moneda_sat VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM cfdinomina.moneda_sat WHERE idmoneda = ? ";
    /**
     * Eleven SET placeholders bound in the same order as create, followed by idmoneda as the
     * twelfth, which selects the row.
     */
    private static final String UPDATE = "UPDATE cfdinomina.moneda_sat SET moneda = ?, descripcion = ?, decimales = ?, porcentaje_variacion = ?, fechaini_vigencia = ?, fechafin_vigencia = ?, version_reg = ?, revision = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idmoneda = ?";



    @Inject
    public Moneda_satDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

        /**
         * After edit this holds the short UPDATE, or an empty string when no column changed or
         * when find returned null before any UPDATE ran.
         */
        public String getLastQuery() {
        return lastQuery;
    }

    
    @Override
    public long create(Moneda_sat o) {
        // Cleared so that the log and getLastQuery do not show the previous call's statement.
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required for the getGeneratedKeys call below to return the
            // new key.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

            // PreparedParams binds each value and keeps the list used to render lastQuery; i must
            // step through the placeholders in INSERT order.
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getMoneda());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getDecimales());
            pp.setInt(i++, o.getPorcentaje_variacion());
            // A null date is bound as SQL NULL; otherwise its millisecond value is wrapped in
            // java.sql.Date.
            pp.setDate(i++, o.getFechaini_vigencia()!=null? new java.sql.Date(o.getFechaini_vigencia().getTime()):null);
            pp.setDate(i++, o.getFechafin_vigencia()!=null? new java.sql.Date(o.getFechafin_vigencia().getTime()):null);
            pp.setString(i++, o.getVersion_reg());
            pp.setString(i++, o.getRevision());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod()!=null? new java.sql.Date(o.getFechamod().getTime()):null);
            // horamod is wrapped in java.sql.Time from its millisecond value, or bound as NULL.
            pp.setTime(i++, o.getHoramod()!=null? new java.sql.Time(o.getHoramod().getTime()):null);
            
            // Rendered before execution so that a failing statement is still logged with its
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // Starts as the affected-row count and is replaced by the generated key if the driver
            // returns one; with no key row the method returns the count, for example 1, instead of
            // an id.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();

            if(rs.next())
            {
                key = rs.getLong(1);
            }

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 tells the caller the insert failed; the exception is only logged.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Moneda_sat obj) {
        lastQuery = "";
        // Re-reads the stored row by obj's idmoneda; if find returns null the UPDATE is skipped
        // and -1 is returned. find also resets lastQuery.
        Moneda_sat original = this.find(obj);
        if(original != null) {
            Moneda_sat o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getMoneda());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getDecimales());
                pp.setInt(i++, o.getPorcentaje_variacion());
                pp.setDate(i++, o.getFechaini_vigencia()!=null? new java.sql.Date(o.getFechaini_vigencia().getTime()):null);
                pp.setDate(i++, o.getFechafin_vigencia()!=null? new java.sql.Date(o.getFechafin_vigencia().getTime()):null);
                pp.setString(i++, o.getVersion_reg());
                pp.setString(i++, o.getRevision());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod()!=null? new java.sql.Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, o.getHoramod()!=null? new java.sql.Time(o.getHoramod().getTime()):null);
                // The id goes last because it fills the WHERE placeholder.
                pp.setInt(i++, o.getIdmoneda());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();

                // Replaces the full rendered UPDATE with one listing only the columns that differ
                // from the row read before; the result is an empty string when none differ.
                if(key >= 0){
                    lastQuery = this.getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                // -1 is returned both when the UPDATE fails and, below, when no row with that id
                // was found.
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Moneda_sat o) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only idmoneda is used; the method returns the number of deleted rows, which is 0
            // when no row matches.
            pp.setInt(i++, o.getIdmoneda());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Moneda_sat find(Moneda_sat o) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The lookup key is taken from the argument; its other fields are ignored and the
            // parameter is reassigned to a new object.
            pp.setInt(i++, o.getIdmoneda());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            // null means no row with that id; a SQL error also returns null, so the return value
            // alone cannot tell these two cases apart.
            if (!rs.next()) {
                return null;
            }

            o = getEntityFromRS(rs);

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null join builder returns an empty list without opening a connection.
        if(jb == null)
            return new ArrayList<>();
        
        lastQuery = "";
        
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Criteria with no bound values are appended as they are, so their text must carry its
            // own clause; with values, " WHERE " is inserted, e.g. values [5] and "idmoneda = ?"
            // give "... WHERE idmoneda = ?".
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());    
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());    
            else
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());    
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position 1..n in list order, so the list must match the
                    // ? order in the criteria text.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }


                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

                }else{
                    lastQuery = (jb.toString() + cb.getPreparedCriteria());
                }

            }else{
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            Iterator<Join> iter;
            while (rs.next()) {
                // Each row gets a fresh iterator so its mapping starts again at the first join,
                // whose alias names this table's columns.
                iter = jb.getJoinList().iterator();
                mm = getMapFromRS(rs, 1, iter, null);
                if(mm != null){
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Moneda_sat> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Moneda_sat o = null;
        List<Moneda_sat> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            String baseString = FIND_BY_BASE;
            // Same SQL choice as the join variant: criteria without values are appended directly,
            // otherwise after " WHERE ".
            if (cb == null)
                ps = conn.prepareStatement(baseString);
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
               ps = conn.prepareStatement(baseString + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(baseString + " WHERE " + cb.getPreparedCriteria());

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }


                    lastQuery = DBUtils.getQueryFromprepareStatement(baseString + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

                }else{
                    lastQuery = baseString + cb.getPreparedCriteria();
                }

            }else{
                lastQuery = baseString;
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // Rows are read by plain column names, so this fits FIND_BY_BASE, where the labels
                // carry no alias.
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }

            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null on error, unlike the empty list returned when no rows match.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Moneda_sat> findAll() {
        // A null criteria runs FIND_BY_BASE unfiltered, so every row in the table is returned.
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
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());    
            else
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());    
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }


                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

                }else{
                    lastQuery = (query + cb.getPreparedCriteria());
                }

            }else{
                lastQuery = query;
            }

            rs = ps.executeQuery();

            // The count is read from the first column of the first row; it stays 0 if no row comes
            // back, and -1 is returned on SQL error.
            if (rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts moneda_sat rows that match the criteria, or all rows when cb is null.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }
    
        /**
         * Returns the database server's CURRENT_TIMESTAMP, or null on error; lastQuery is left
         * untouched, so errors are logged with the literal SQL.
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

            java.util.Date o = rs.getTimestamp(1);

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Moneda_sat getEntityFromRS(ResultSet rs) throws SQLException{
        Moneda_sat o = null;
        if(rs != null){
            o = new Moneda_sat();
            // getInt returns 0 for SQL NULL, while getDate and getTime return null, so NULL ints
            // cannot be told apart from zero.
            o.setIdmoneda(rs.getInt("idmoneda"));
            o.setMoneda(rs.getString("moneda"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setDecimales(rs.getInt("decimales"));
            o.setPorcentaje_variacion(rs.getInt("porcentaje_variacion"));
            o.setFechaini_vigencia(rs.getDate("fechaini_vigencia"));
            o.setFechafin_vigencia(rs.getDate("fechafin_vigencia"));
            o.setVersion_reg(rs.getString("version_reg"));
            o.setRevision(rs.getString("revision"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }         

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Moneda_sat o = null;
        if(rs != null && join != null){
            String alias = null;
            
            // A given Join (set when called from another DAO) supplies the alias; otherwise the
            // next element of the iterator does, which is the first join for a top-level call.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            // Columns are read by labels of the form alias.column, so the query built by
            // JoinBuilder must expose them under those labels.
            o = new Moneda_sat();
            o.setIdmoneda(rs.getInt(alias + "."+ "idmoneda"));
            // index rises once per column, 12 in all, so a call with index 1 passes 13 on; this
            // method itself reads by label, not by index.
            index++;o.setMoneda(rs.getString(alias + "."+ "moneda"));
            index++;o.setDescripcion(rs.getString(alias + "."+ "descripcion"));
            index++;o.setDecimales(rs.getInt(alias + "."+ "decimales"));
            index++;o.setPorcentaje_variacion(rs.getInt(alias + "."+ "porcentaje_variacion"));
            index++;o.setFechaini_vigencia(rs.getDate(alias + "."+ "fechaini_vigencia"));
            index++;o.setFechafin_vigencia(rs.getDate(alias + "."+ "fechafin_vigencia"));
            index++;o.setVersion_reg(rs.getString(alias + "."+ "version_reg"));
            index++;o.setRevision(rs.getString(alias + "."+ "revision"));
            index++;o.setIdpersonal(rs.getInt(alias + "."+ "idpersonal"));
            index++;o.setFechamod(rs.getDate(alias + "."+ "fechamod"));
            index++;o.setHoramod(rs.getTime(alias + "."+ "horamod"));
            index++;
            
            
            // If joins remain, the next Join's DAO class is taken from the injector and maps its
            // own columns from the same row and the same iterator.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    // A Join without a DAO class stops the mapping with an unchecked exception,
                    // which findBy catches, logs, and turns into null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // The last DAO in the chain creates the map; models are added on the way back, so
                // the deepest join's model goes in first.
                mc = new ModelMap(new HashMap<String,Object>());
            }
            
            // Each model is stored under its alias, so aliases in one JoinBuilder must differ to
            // keep every model in the map.
            mc.addModel(alias, o);
            
        }
        return mc;
    }

    //generar update corto
        private String getShortUpdate(Moneda_sat before, Moneda_sat after) throws SQLException{
        
        // lista collects the new values in the same order as the placeholders appended to temp.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE cfdinomina.moneda_sat SET ";
        
        if(before.getIdmoneda() != after.getIdmoneda()){
            temp += "idmoneda = ?, ";
            lista.add(after.getIdmoneda());
        }
        
        // Strings are compared with equals called on the old value, so the row read by find must
        // hold non-null strings here.
        if(!before.getMoneda().equals(after.getMoneda())){
            temp += "moneda = ?, ";
            lista.add(after.getMoneda());
        }
        
        if(!before.getDescripcion().equals(after.getDescripcion())){
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        
        if(before.getDecimales() != after.getDecimales()){
            temp += "decimales = ?, ";
            lista.add(after.getDecimales());
        }
        
        if(before.getPorcentaje_variacion() != after.getPorcentaje_variacion()){
            temp += "porcentaje_variacion = ?, ";
            lista.add(after.getPorcentaje_variacion());
        }
        
        // For nullable dates, equals is used when the old value is non-null; otherwise a change
        // counts only when exactly one side is null. Old null, new set: included. Both null:
        // skipped.
        if(before.getFechaini_vigencia() != null && !before.getFechaini_vigencia().equals(after.getFechaini_vigencia())){
            temp += "fechaini_vigencia = ?, ";
            lista.add(after.getFechaini_vigencia());
        }else{
            if((before.getFechaini_vigencia() != after.getFechaini_vigencia()) && (before.getFechaini_vigencia() == null || after.getFechaini_vigencia() == null)){
                temp += "fechaini_vigencia = ?, ";
                lista.add(after.getFechaini_vigencia());
            }
        }
        
        if(before.getFechafin_vigencia() != null && !before.getFechafin_vigencia().equals(after.getFechafin_vigencia())){
            temp += "fechafin_vigencia = ?, ";
            lista.add(after.getFechafin_vigencia());
        }else{
            if((before.getFechafin_vigencia() != after.getFechafin_vigencia()) && (before.getFechafin_vigencia() == null || after.getFechafin_vigencia() == null)){
                temp += "fechafin_vigencia = ?, ";
                lista.add(after.getFechafin_vigencia());
            }
        }
        
        if(!before.getVersion_reg().equals(after.getVersion_reg())){
            temp += "version_reg = ?, ";
            lista.add(after.getVersion_reg());
        }
        
        if(!before.getRevision().equals(after.getRevision())){
            temp += "revision = ?, ";
            lista.add(after.getRevision());
        }
        
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else{
            if((before.getFechamod() != after.getFechamod()) && (before.getFechamod() == null || after.getFechamod() == null)){
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else{
            if((before.getHoramod() != after.getHoramod()) && (before.getHoramod() == null || after.getHoramod() == null)){
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        
                        
        // If any column was added, the trailing ", " is cut and the id clause appended; e.g. only
        // descripcion changed gives "UPDATE cfdinomina.moneda_sat SET descripcion = ? WHERE
        // idmoneda = ?" with [descripcion, id].
        if(!temp.equals("UPDATE cfdinomina.moneda_sat SET ")){
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE idmoneda = ?";
            
            lista.add(after.getIdmoneda());
            
            // The values are rendered into the SQL text; nothing is executed, and the string only
            // serves as the logged form of the edit.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        
        // An empty string signals that no column changed between the stored row and the edited
        // object.
        return "";
    }

}
