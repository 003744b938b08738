/*
 * Reads and writes rows of the camiones.importe_vale table over JDBC, turning each row into an
 * Importe_vale and each Importe_vale back into statement parameters. Every operation that reaches
 * the database opens its own connection through the injected Persistencia for the named server,
 * runs one prepared statement, and closes the result set, statement and connection in finally.
 * Most operations first clear lastQuery and then fill it with the SQL text and its bound values,
 * so a caller can read getLastQuery afterwards. SQL failures are logged and returned as -1 or null
 * rather than thrown. edit reloads the stored row through find before writing, and getMapFromRS
 * walks a join chain, passing the same row on to the DAO of each following join.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Importe_vale;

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

public class Importe_valeDao implements GenericDao<Importe_vale> {

	/**
	 * Gives out connections; each operation asks it for a new connection to server and closes that
	 * connection before returning.
	 */
	protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect, injected from the "Server13" binding.
     */
    protected String server;
    /**
     * Shared by every method on this instance, so calls that run at the same time on one instance
     * overwrite each other's text; after a successful edit it holds the shortened update from
     * getShortUpdate instead of the full statement.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.importe_vale";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.importe_vale";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.importe_vale WHERE id_importe_vale = ? ";
    /**
     * The first value is null because the key column is not bound; create reads the generated id
     * back. With no column list, the sixteen placeholders must follow the table's column order, in
     * the same order as the setters in create.
     */
    private static final String INSERT = "INSERT INTO camiones.importe_vale VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.importe_vale WHERE id_importe_vale = ? ";
    /**
     * Seventeen placeholders, the last being the id in WHERE; the setter order in edit must match
     * this column order exactly.
     */
    private static final String UPDATE = "UPDATE camiones.importe_vale SET idviaje = ?, idoficina = ?, importe = ?, litros = ?, km_recorridos = ?, iddestino = ?, tipodestino = ?, idgasolinera = ?, no_importe = ?, estatus = ?, fecha = ?, hora = ?, fechamod = ?, horamod = ?, idvale = ?, estatusviaje = ? WHERE id_importe_vale = ?";
    
    @Inject
    public  Importe_valeDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

	/**
	 * Obtiene la última query
	 * @return String
	 */
	public String getLastQuery() {
		return lastQuery;
	}
	
	/**
	 * Binds the sixteen non-key fields in column order, turning date and time fields into
	 * java.sql.Date and java.sql.Time and passing null through as SQL NULL. Returns the generated
	 * id when the driver reports one, otherwise the update count (1 for one inserted row), and -1
	 * on SQLException.
	 */
	@Override
	public long create(Importe_vale o) {
	        lastQuery = "";
	        PreparedStatement ps = null;
	        ResultSet rs = null;
	        Connection conn = persistencia.connect(server);
	        try {
	            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
	            PreparedParams pp = new PreparedParams(ps);
	            int i = 1;
	            pp.setLong(i++, o.getIdviaje());
	            pp.setString(i++, o.getIdoficina());
	            pp.setDouble(i++, o.getImporte());
	            pp.setDouble(i++, o.getLitros());
	            pp.setDouble(i++, o.getKm_recorridos());
	            pp.setString(i++, o.getIddestino());
	            pp.setInt(i++, o.getTipodestino());
	            pp.setInt(i++, o.getIdgasolinera());
	            pp.setInt(i++, o.getNo_importe());
	            pp.setInt(i++, o.getEstatus());
	            pp.setDate(i++,(o.getFecha()!=null)?new java.sql.Date(o.getFecha().getTime()):null);
	            pp.setTime(i++,(o.getHora()!=null)?new java.sql.Time(o.getHora().getTime()):null);
	            pp.setDate(i++,(o.getFechamod()!=null)?new java.sql.Date(o.getFechamod().getTime()):null);
	            pp.setTime(i++,(o.getHoramod()!=null)?new java.sql.Time(o.getHoramod().getTime()):null);
	            pp.setString(i++, o.getIdvale());
	            pp.setInt(i++, o.getEstatusviaje());
	            // Set before execution so that a failure log shows the statement that was being
	            // run.
	            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
	            // Holds the row count at first and is replaced by the generated key only when
	            // getGeneratedKeys yields a row.
	            long key = ps.executeUpdate();
	            rs = ps.getGeneratedKeys();
	            if (rs.next()) {
	                key = rs.getLong(1);
	            }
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

	/**
	 * Returns -1 without writing when find finds no row with obj's id, and -1 on SQLException.
	 * Otherwise it writes every column from obj, not only the changed ones, and returns the
	 * affected row count.
	 */
	@Override
	public int edit(Importe_vale obj) {
	        lastQuery = "";
	        // find clears and sets lastQuery itself, and it opens and closes its own connection
	        // before this method opens a second one.
	        Importe_vale original = find(obj);
	        if(original != null){
	            Importe_vale o = obj;
	            PreparedStatement ps = null;
	            ResultSet rs = null;
	            Connection conn = persistencia.connect(server);
	            try {
	                ps = conn.prepareStatement(UPDATE);
	                PreparedParams pp = new PreparedParams(ps);
	                int i = 1;
	                pp.setLong(i++, o.getIdviaje());
	                pp.setString(i++, o.getIdoficina());
	                pp.setDouble(i++, o.getImporte());
	                pp.setDouble(i++, o.getLitros());
	                pp.setDouble(i++, o.getKm_recorridos());
	                pp.setString(i++, o.getIddestino());
	                pp.setInt(i++, o.getTipodestino());
	                pp.setInt(i++, o.getIdgasolinera());
	                pp.setInt(i++, o.getNo_importe());
	                pp.setInt(i++, o.getEstatus());
	                pp.setDate(i++,(o.getFecha()!=null)?new java.sql.Date(o.getFecha().getTime()):null);
	                pp.setTime(i++,(o.getHora()!=null)?new java.sql.Time(o.getHora().getTime()):null);
	                pp.setDate(i++,(o.getFechamod()!=null)?new java.sql.Date(o.getFechamod().getTime()):null);
	                pp.setTime(i++,(o.getHoramod()!=null)?new java.sql.Time(o.getHoramod().getTime()):null);
	                pp.setString(i++, o.getIdvale());
	                pp.setInt(i++, o.getEstatusviaje());
	                // The id is bound last, matching the WHERE placeholder at the end of UPDATE.
	                pp.setLong(i++, o.getId_importe_vale());
	                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
	                int key = ps.executeUpdate();
	                // After execution the logged text becomes the diff against the stored row; it
	                // is an empty string when no column differs.
	                if(key >=0){
	                    lastQuery = getShortUpdate(original, o);
	                }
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

	/**
	 * Only the id of o is used and other fields are ignored. Returns the number of deleted rows, 0
	 * when the id is absent, and -1 on SQLException.
	 */
	@Override
	public int remove(Importe_vale o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getId_importe_vale());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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

	/**
	 * Only the id of o is read, and the caller's object is left unchanged because o is reassigned
	 * locally. Returns a new entity from the first matching row, or null when nothing matches or
	 * an SQLException occurs.
	 */
	@Override
	public Importe_vale find(Importe_vale o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getId_importe_vale());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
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

	/**
	 * The SELECT text comes from the join builder, and each row becomes a ModelMap that holds one
	 * model per join alias. Returns an empty list without a database call when jb is null, and
	 * null on any exception, including the RuntimeException thrown by getMapFromRS.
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
        Connection conn = persistencia.connect(server);
        try {
            // Three cases: with no criteria the join text runs alone; with bound values " WHERE "
            // goes before the prepared criteria; with a null or empty values list the criteria
            // text is appended with no separator at all.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at index 1, so their order must
                    // match the ? order inside getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                     lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts at column index 1 with a fresh iterator over the join list, so
                // mapping always begins with the first join's alias.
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

	/**
	 * Builds the statement over FIND_BY_BASE with the same three-way rule as the join version and
	 * maps rows through getEntityFromRS. Returns an empty list when nothing matches and null on
	 * SQLException.
	 */
	@Override
	public List<Importe_vale> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Importe_vale o = null;
        List<Importe_vale> list = new ArrayList<>();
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
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                     lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
	}

	/**
	 * Null criteria makes findBy run FIND_BY_BASE with no filter.
	 */
	@Override
	public List<Importe_vale> findAll() {
		return findBy(null);
	}

	/**
	 * query must yield the count in the first column of its first row, and criteria are appended
	 * the same way as in findBy. Returns 0 when the query gives no row and -1 on SQLException.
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
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                     lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()){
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

	/**
	 * Counts over importe_vale through GET_COUNT.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	/**
	 * With no criteria this counts every row of the table.
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Reads the database server's clock, not the JVM's. Returns null when no row comes back or an
	 * SQLException occurs; lastQuery is left untouched and the log uses the literal query.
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
            // java.sql.Timestamp extends java.util.Date, so the value is returned without
            // conversion.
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
	
	/**
	 * Reads the row the cursor is already on, using unqualified column labels, so the caller must
	 * have called next() first. Returns null only for a null rs; by JDBC getter rules, SQL NULL
	 * numbers become 0 and SQL NULL dates and times become null.
	 */
	@Override
	public Importe_vale getEntityFromRS(ResultSet rs) throws SQLException {
        Importe_vale o = null;
        if (rs != null) {
        	o = new Importe_vale();
        	o.setId_importe_vale(rs.getLong("id_importe_vale"));
        	o.setIdviaje(rs.getLong("idviaje"));
        	o.setIdoficina(rs.getString("idoficina"));
        	o.setImporte(rs.getDouble("importe"));
        	o.setLitros(rs.getDouble("litros"));
        	o.setKm_recorridos(rs.getDouble("km_recorridos"));
        	o.setIddestino(rs.getString("iddestino"));
        	o.setTipodestino(rs.getInt("tipodestino"));
        	o.setIdgasolinera(rs.getInt("idgasolinera"));
        	o.setNo_importe(rs.getInt("no_importe"));
        	o.setEstatus(rs.getInt("estatus"));
        	o.setFecha(rs.getDate("fecha"));
        	o.setHora(rs.getTime("hora"));
        	o.setFechamod(rs.getDate("fechamod"));
        	o.setHoramod(rs.getTime("horamod"));
        	o.setIdvale(rs.getString("idvale"));
        	o.setEstatusviaje(rs.getInt("estatusviaje"));
		}
		return o;
	}
	
	/**
	 * Reads this table's columns through labels of the form alias + ".column". The alias comes
	 * from actual when a previous DAO in the chain calls this method, otherwise from the next join
	 * in the iterator; if neither is available the alias stays null. index goes up once per
	 * column, 17 in all (called with 1, it passes 18 on), but reads go by label, so index is only
	 * handed down the chain. When joins remain, the next join's DAO is fetched from the injector
	 * and called with the same row, so the map is built from the last join back to the first.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Importe_vale o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Importe_vale();
	        o.setId_importe_vale(rs.getLong(alias+".id_importe_vale"));
	        index++;
	        o.setIdviaje(rs.getLong(alias+".idviaje"));
	        index++;
	        o.setIdoficina(rs.getString(alias+".idoficina"));
	        index++;
	        o.setImporte(rs.getDouble(alias+".importe"));
	        index++;
	        o.setLitros(rs.getDouble(alias+".litros"));
	        index++;
	        o.setKm_recorridos(rs.getDouble(alias+".km_recorridos"));
	        index++;
	        o.setIddestino(rs.getString(alias+".iddestino"));
	        index++;
	        o.setTipodestino(rs.getInt(alias+".tipodestino"));
	        index++;
	        o.setIdgasolinera(rs.getInt(alias+".idgasolinera"));
	        index++;
	        o.setNo_importe(rs.getInt(alias+".no_importe"));
	        index++;
	        o.setEstatus(rs.getInt(alias+".estatus"));
	        index++;
	        o.setFecha(rs.getDate(alias+".fecha"));
	        index++;
	        o.setHora(rs.getTime(alias+".hora"));
	        index++;
	        o.setFechamod(rs.getDate(alias+".fechamod"));
	        index++;
	        o.setHoramod(rs.getTime(alias+".horamod"));
	        index++;
	        o.setIdvale(rs.getString(alias+".idvale"));
	        index++;
	        o.setEstatusviaje(rs.getInt(alias+".estatusviaje"));
	        index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join with no DAO class stops the mapping with a RuntimeException, because
                // there is no DAO to read that join's columns.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The end of the chain creates the empty map that every earlier DAO fills with its
                // own model.
                mc = new ModelMap(new HashMap<>());
            }
            // Runs after the recursive call returns, so the models of later joins are already in
            // mc.
            mc.addModel(alias, o);
        }
        return mc;
	}

	/**
	 * Builds readable text for lastQuery that lists only the columns whose value in after differs
	 * from before, then adds WHERE with after's id; it is never executed. Primitives are compared
	 * with != and strings with equals called on before's value, so idoficina, iddestino and idvale
	 * in before must not be null. Returns "" when nothing differs.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private String getShortUpdate(Importe_vale before, Importe_vale after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE camiones.importe_vale SET ";
        // edit loads before by after's id, so on that path this column does not appear.
        if(before.getId_importe_vale() != after.getId_importe_vale()){
            temp += "id_importe_vale = ?, ";
            lista.add(after.getId_importe_vale());
        }
        if(before.getIdviaje() != after.getIdviaje()){
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getImporte() != after.getImporte()){
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if(before.getLitros() != after.getLitros()){
            temp += "litros = ?, ";
            lista.add(after.getLitros());
        }
        if(before.getKm_recorridos() != after.getKm_recorridos()){
            temp += "km_recorridos = ?, ";
            lista.add(after.getKm_recorridos());
        }
        if(!before.getIddestino().equals(after.getIddestino())){
            temp += "iddestino = ?, ";
            lista.add(after.getIddestino());
        }
        if(before.getTipodestino() != after.getTipodestino()){
            temp += "tipodestino = ?, ";
            lista.add(after.getTipodestino());
        }
        if(before.getIdgasolinera() != after.getIdgasolinera()){
            temp += "idgasolinera = ?, ";
            lista.add(after.getIdgasolinera());
        }
        if(before.getNo_importe() != after.getNo_importe()){
            temp += "no_importe = ?, ";
            lista.add(after.getNo_importe());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // When before has a value, equals decides, and a null in after counts as a change. When
        // before is null, the column is listed only if after is not null. For example, null before
        // and a set date after lists fecha, while null in both skips it because the references are
        // equal.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha() != after.getFecha()){
	        if(before.getFecha() == null || after.getFecha() == null){
	            temp += "fecha = ?, ";
	            lista.add(after.getFecha());            
	        }
        }
        if(before.getHora() != null && !before.getHora().equals(after.getHora())){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }else if(before.getHora() != after.getHora()){
	        if(before.getHora() == null || after.getHora() == null){
	            temp += "hora = ?, ";
	            lista.add(after.getHora());            
	        }
        }
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod()){
	        if(before.getFechamod() == null || after.getFechamod() == null){
	            temp += "fechamod = ?, ";
	            lista.add(after.getFechamod());            
	        }
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod()){
	        if(before.getHoramod() == null || after.getHoramod() == null){
	            temp += "horamod = ?, ";
	            lista.add(after.getHoramod());            
	        }
        }
        if(!before.getIdvale().equals(after.getIdvale())){
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }
        if(before.getEstatusviaje() != after.getEstatusviaje()){
            temp += "estatusviaje = ?, ";
            lista.add(after.getEstatusviaje());
        }
        // Removes the ", " left by the last column and adds the id as the final value for the
        // WHERE placeholder. For example, if only importe changed, the text is "UPDATE
        // camiones.importe_vale SET importe = ? WHERE id_importe_vale = ?" with values [importe,
        // id].
        if(!temp.equals("UPDATE camiones.importe_vale SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_importe_vale = ?";
            lista.add(after.getId_importe_vale());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
	}
}
