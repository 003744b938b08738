/*
 * Reads and writes rows of table th.antidopingrh over plain JDBC for the GenericDao contract. Each
 * public method opens its own connection with persistencia.connect(server), binds values in
 * placeholder order through PreparedParams, and records the SQL with its values filled in as
 * lastQuery so failures can be logged. Resources are closed in finally, and an SQLException comes
 * back as -1 or null rather than being thrown. edit first loads the stored row through find, then
 * replaces lastQuery with an UPDATE that lists only the changed columns. The join variant of
 * findBy builds one ModelMap per row by chaining getMapFromRS through DAOs taken from the
 * injector, one per join.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Antidopingrh;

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
 * Raw types are needed in getMapFromRS, which handles DAOs of other entities through the raw
 * GenericDao interface.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class AntidopingrhDao implements GenericDao<Antidopingrh> {
    
    // persistencia supplies every connection; server tells it which connection to open, and the
    // constructor injects it from the binding named "Server13".
    protected Persistencia persistencia;
    protected String server;
    // Most operations reset lastQuery to "" and then refill it, so it holds whatever the most
    // recent call on this instance wrote; getCurrentDate leaves it untouched.
    protected String lastQuery = "";

    @Inject
    public AntidopingrhDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    // After create, remove or find this is the full rendered statement. After an edit that
    // succeeds it is the shortened UPDATE from getShortUpdate, or "" when no field changed.
    public String getLastQuery() {
        return lastQuery;
    }
	
    private static final String GET_COUNT = "SELECT COUNT(*) FROM th.antidopingrh";
    private static final String FIND_BY_BASE = "SELECT * FROM th.antidopingrh";
    private static final String FIND_BY_ID = "SELECT * FROM th.antidopingrh WHERE idantidoping = ? ";
    // The leading null fills the key column so the database generates the id, and the 14
    // placeholders follow the table's column order; create must bind its values in exactly this
    // order.
    private static final String INSERT = "INSERT INTO th.antidopingrh VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM th.antidopingrh WHERE idantidoping = ? ";
    // Fifteen placeholders: the 14 data columns in the same order as INSERT, then the id used by
    // the WHERE clause.
    private static final String UPDATE = "UPDATE th.antidopingrh SET idpersonal = ?, estatus = ?, fechaelaboracion = ?, " +
"fechaproximo = ?, marihuana = ?, cocaina = ?, alcohol = ?, anfetaminas = ?, tensionarterialsisto = ?, tensionarterialdiast = ?, " +
"freccardiaca = ?, observaciones = ?, idpersonalcaptura = ?, hora = ? WHERE idantidoping = ?";

    @Override
    public long create(Antidopingrh o)  {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
		Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is what lets getGeneratedKeys return the new id afterwards.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            // i starts at 1 because JDBC parameter positions are 1-based, and each i++ moves to
            // the next placeholder.
            PreparedParams pp = new PreparedParams(ps); int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus());
            // java.util.Date values are converted to java.sql.Date through their millisecond time;
            // a null date is bound as null.
            pp.setDate(i++, o.getFechaelaboracion() != null ? new java.sql.Date(o.getFechaelaboracion().getTime()) : null);
            pp.setDate(i++, o.getFechaproximo() != null ? new java.sql.Date(o.getFechaproximo().getTime()) : null);
            pp.setInt(i++, o.getMarihuana());
            pp.setInt(i++, o.getCocaina());
            pp.setInt(i++, o.getAlcohol());
            pp.setInt(i++, o.getAnfetaminas());
            pp.setInt(i++, o.getTensionarterialsisto());
            pp.setInt(i++, o.getTensionarterialdiast());
            pp.setDouble(i++, o.getFreccardiaca());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonalcaptura());
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
			// The statement is rendered before it runs, so the log message in the catch block
			// still shows it if execution fails.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected row count (1 for this single-row insert). It is
            // replaced by the generated id if the keys result set has a row.
            long key =   ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()){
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

    @Override
    public int edit(Antidopingrh obj) {
		lastQuery = "";
        // find opens and closes its own connection and overwrites lastQuery, which is why
        // lastQuery is set again below. The row it returns is the "before" side of the diff.
        Antidopingrh original = this.find(obj);
        if (original != null) {
		Antidopingrh o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
		Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps); int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus());
            pp.setDate(i++, o.getFechaelaboracion() != null ? new java.sql.Date(o.getFechaelaboracion().getTime()) : null);
            pp.setDate(i++, o.getFechaproximo() != null ? new java.sql.Date(o.getFechaproximo().getTime()) : null);
            pp.setInt(i++, o.getMarihuana());
            pp.setInt(i++, o.getCocaina());
            pp.setInt(i++, o.getAlcohol());
            pp.setInt(i++, o.getAnfetaminas());
            pp.setInt(i++, o.getTensionarterialsisto());
            pp.setInt(i++, o.getTensionarterialdiast());
            pp.setDouble(i++, o.getFreccardiaca());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonalcaptura());
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            // The id is bound last because it fills the WHERE placeholder at position 15.
            pp.setInt(i++, o.getIdantidoping());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key =   ps.executeUpdate();
            // executeUpdate returns a count of zero or more, so this branch runs whenever the
            // statement executes, even if it matched no row. lastQuery then shows only the
            // differing columns.
            if(key >= 0){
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
        }else{
            return -1;// objeto no existe para actualizar
        }
    }

    @Override
    public int remove(Antidopingrh o) {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
		Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps); int i = 1;
            pp.setInt(i++, o.getIdantidoping());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key =   ps.executeUpdate();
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
    public Antidopingrh find(Antidopingrh o) {
       lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
		Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps); int i = 1;
            pp.setInt(i++, o.getIdantidoping());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            } else {
                o = this.getEntityFromRS(rs);
                return o;
            }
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
		if(jb == null) return new ArrayList<>();
		lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
		Connection conn = persistencia.connect(server);
        try {
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else{
				// " WHERE " is inserted only when the criteria carry bound values. Otherwise
				// getPreparedCriteria() is appended directly, so any separator it needs must
				// already be part of its text.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i=1;
			if(cb != null){
				if(cb.getValuesList() != null){
					// Values are bound in list order starting at position 1, so their order must
					// match the ? marks in the prepared criteria. For example, values [5, 2] fill
					// the first and second placeholder.
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts with index 1, a fresh iterator over the join list and no current
                // join, so the first join's alias is used for this table's columns.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
    public List<Antidopingrh> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Antidopingrh o = null;
        List<Antidopingrh> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
		Connection conn = persistencia.connect(server);
        try {
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i=1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}
            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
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
    public List<Antidopingrh> findAll() {
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
		Connection conn = persistencia.connect(server);
        try {
			if(cb == null){
				ps = conn.prepareStatement(query);
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i=1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}
            rs = ps.executeQuery();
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
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }
	
	@Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
		Connection conn = persistencia.connect(server);
        try {
			String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            } else {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            // The query text is passed directly because this method does not use lastQuery.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Antidopingrh getEntityFromRS(ResultSet rs) throws SQLException {
        Antidopingrh o = null;
        if(rs != null){
			o = new Antidopingrh();
            o.setIdantidoping(rs.getInt("idantidoping"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechaelaboracion(rs.getDate("fechaelaboracion"));
            o.setFechaproximo(rs.getDate("fechaproximo"));
            o.setMarihuana(rs.getInt("marihuana"));
            o.setCocaina(rs.getInt("cocaina"));
            o.setAlcohol(rs.getInt("alcohol"));
            o.setAnfetaminas(rs.getInt("anfetaminas"));
            o.setTensionarterialsisto(rs.getInt("tensionarterialsisto"));
            o.setTensionarterialdiast(rs.getInt("tensionarterialdiast"));
            o.setFreccardiaca(rs.getDouble("freccardiaca"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdpersonalcaptura(rs.getInt("idpersonalcaptura"));
            o.setHora(rs.getTime("hora"));
			return o;
		}
		return null;
    }
	
     @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Antidopingrh o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Antidopingrh();
            o.setIdantidoping(rs.getInt(alias + ".idantidoping")); index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal")); index++;
            o.setEstatus(rs.getInt(alias + ".estatus")); index++;
            o.setFechaelaboracion(rs.getDate(alias + ".fechaelaboracion")); index++;
            o.setFechaproximo(rs.getDate(alias + ".fechaproximo")); index++;
            o.setMarihuana(rs.getInt(alias + ".marihuana")); index++;
            o.setCocaina(rs.getInt(alias + ".cocaina")); index++;
            o.setAlcohol(rs.getInt(alias + ".alcohol")); index++;
            o.setAnfetaminas(rs.getInt(alias + ".anfetaminas")); index++;
            o.setTensionarterialsisto(rs.getInt(alias + ".tensionarterialsisto")); index++;
            o.setTensionarterialdiast(rs.getInt(alias + ".tensionarterialdiast")); index++;
            o.setFreccardiaca(rs.getDouble(alias + ".freccardiaca")); index++;
            o.setObservaciones(rs.getString(alias + ".observaciones")); index++;
            o.setIdpersonalcaptura(rs.getInt(alias + ".idpersonalcaptura")); index++;
            o.setHora(rs.getTime(alias + ".hora")); index++;
            // If more joins remain, the next join's DAO fills the map first and this model is
            // added afterwards. For example, with joins A then B, this DAO reads the "A." columns,
            // B's DAO reads the "B." columns and creates the map, then the model is stored under
            // A.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join must name its DAO class. In findBy with a JoinBuilder this exception
                    // is caught and the whole result becomes null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The last DAO in the chain creates the empty map that every earlier DAO then adds
                // its model to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
	
    // Compares the stored and the submitted entity field by field and renders an UPDATE that sets
    // only the changed columns to the submitted values. It returns "" when nothing differs. For
    // example, if only estatus changes from 1 to 2 for id 7, it renders "UPDATE th.antidopingrh
    // SET estatus = ? WHERE idantidoping = ?" with 2 and 7.
    private String getShortUpdate(Antidopingrh before, Antidopingrh after) throws SQLException{
        String temp = "UPDATE th.antidopingrh SET ";
        ArrayList<Object> lista = new ArrayList<>();
        if(before.getIdantidoping() != after.getIdantidoping()){
            temp += "idantidoping = ?, ";
            lista.add(after.getIdantidoping());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // When the old date is set, equals decides. The else branch covers a null old date, which
        // counts as changed only if the new one is non-null. Two equal but separate non-null dates
        // fail both tests, so they are not reported.
        if(before.getFechaelaboracion() != null && !before.getFechaelaboracion().equals(after.getFechaelaboracion())){
            temp += "fechaelaboracion = ?, ";
            lista.add(after.getFechaelaboracion());
        }else{
            if(before.getFechaelaboracion() != after.getFechaelaboracion() && (before.getFechaelaboracion() == null || after.getFechaelaboracion() == null)){
                temp += "fechaelaboracion = ?, ";
                lista.add(after.getFechaelaboracion());
            }
        }
        if(before.getFechaproximo() != null && !before.getFechaproximo().equals(after.getFechaproximo())){
            temp += "fechaproximo = ?, ";
            lista.add(after.getFechaproximo());
        }else{
            if(before.getFechaproximo() != after.getFechaproximo() && (before.getFechaproximo() == null || after.getFechaproximo() == null)){
                temp += "fechaproximo = ?, ";
                lista.add(after.getFechaproximo());
            }
        }
        if(before.getMarihuana() != after.getMarihuana()){
            temp += "marihuana = ?, ";
            lista.add(after.getMarihuana());
        }
        if(before.getCocaina() != after.getCocaina()){
            temp += "cocaina = ?, ";
            lista.add(after.getCocaina());
        }
        if(before.getAlcohol() != after.getAlcohol()){
            temp += "alcohol = ?, ";
            lista.add(after.getAlcohol());
        }
        if(before.getAnfetaminas() != after.getAnfetaminas()){
            temp += "anfetaminas = ?, ";
            lista.add(after.getAnfetaminas());
        }
        if(before.getTensionarterialsisto() != after.getTensionarterialsisto()){
            temp += "tensionarterialsisto = ?, ";
            lista.add(after.getTensionarterialsisto());
        }
        if(before.getTensionarterialdiast() != after.getTensionarterialdiast()){
            temp += "tensionarterialdiast = ?, ";
            lista.add(after.getTensionarterialdiast());
        }
        // The heart rate is a double compared with != directly, so any difference in value,
        // however small, counts as a change.
        if(before.getFreccardiaca() != after.getFreccardiaca()){
            temp += "freccardiaca = ?, ";
            lista.add(after.getFreccardiaca());
        }
        // Objects.equals treats two nulls as equal and one null as a change.
        if(!java.util.Objects.equals(before.getObservaciones(), after.getObservaciones())){
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if(before.getIdpersonalcaptura() != after.getIdpersonalcaptura()){
            temp += "idpersonalcaptura = ?, ";
            lista.add(after.getIdpersonalcaptura());
        }
        // Uses the same null-aware comparison as the two date fields.
        if(before.getHora() != null && !before.getHora().equals(after.getHora())){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }else{
            if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }
        // If temp still equals the bare prefix, no column was added and there is nothing to
        // report.
        if(!temp.equals("UPDATE th.antidopingrh SET ")){
            // Removes the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idantidoping = ?";
            // The id is appended last so it lines up with the WHERE placeholder when the values
            // are rendered into the text.
            lista.add(after.getIdantidoping());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }
}
